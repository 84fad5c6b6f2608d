/*
 * A one-method interface, so a lambda can serve as the points handler.
 */
package app.callbacks;

/**
 * Receives the user's current points read from the "points" document.
 */
public interface PointsCallback {
    void onPointsChanged(Long newPoints);
}
