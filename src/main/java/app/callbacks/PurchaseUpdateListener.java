/*
 * A one-method interface, so callers can pass a lambda for the two counts.
 */
package app.callbacks;

/**
 * Receives the count of today's rewarded-ad orders for this app and for all apps.
 */
public interface PurchaseUpdateListener {
    void onCountUpdated(int count, int totalCount);
}
