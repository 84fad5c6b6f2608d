/*
 * Holds a kind value set by the caller. As a points callback it stores new points in
 * MainActivity.currentPoints, and as a transformer it encodes an event's text as UTF-8.
 */
package functions;

import com.google.android.datatransport.Transformer;
import com.jalleren.s.MainActivity;

import java.nio.charset.StandardCharsets;

import app.callbacks.PointsCallback;

/**
 * kind 3 keeps the points read after an AI answer in MainActivity.currentPoints; kind 12 is the
 * billing logger's transformer, turning a log event into the bytes the transport sends.
 */
public final class MultiFunction implements PointsCallback, Transformer {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPointsChanged(Long newPoints) {
        MainActivity.currentPoints = newPoints.intValue();
    }

    @Override
    public Object apply(Object event) {
        // A null event is encoded as the text null.
        return String.valueOf(event).getBytes(StandardCharsets.UTF_8);
    }
}
