package androidx.browser.trusted;

import android.app.ProgressDialog;

import app.callbacks.TestApiCallback;

import com.jalleren.s.TestActivity;

import java.io.IOException;

/**
 * UI-thread work posted by the app's callbacks. Kind 4: the AI request failed, so the loading
 * dialog is dismissed and the error shown (as BackgroundTask kind 3 does on the other AI path).
 */
public final class c implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public c(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            TestActivity activity = ((TestApiCallback) target).activity;
            ProgressDialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            com.bumptech.glide.d.c(activity, "newCall : " + ((IOException) arg).getMessage());
        }
    }
}
