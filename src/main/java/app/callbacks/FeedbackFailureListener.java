/*
 * Log.e with the exception records its stack trace under MainActivity.debugTag, and no message
 * reaches the user.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalleren.s.MainActivity;

/**
 * The feedback document could not be written; the error is only logged.
 */
public final class FeedbackFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.e(MainActivity.debugTag, "Error adding feedback", e);
    }
}
