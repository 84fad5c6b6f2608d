/*
 * Runs on the UI thread after the test-API request fails, reaching both the activity and its
 * loading dialog through the callback that saw the failure.
 */
package app.callbacks;

import android.app.ProgressDialog;

import com.jalleren.s.App;
import com.jalleren.s.TestActivity;

import java.io.IOException;

/**
 * Posted to the UI thread when the AI request fails: the loading dialog is dismissed and the
 * error shown (as BackgroundTask kind 3 does on the other AI path).
 */
public final class AiFailureTask implements Runnable {
    public final TestApiCallback callback;
    public final IOException error;

    public AiFailureTask(TestApiCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        TestActivity activity = callback.activity;
        ProgressDialog dialog = activity.loadingDialog;
        // The activity's dialog field can be null, so dismiss is called only when it is set.
        if (dialog != null) {
            dialog.dismiss();
        }
        App.toast(activity, "newCall : " + error.getMessage());
    }
}
