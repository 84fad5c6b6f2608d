/*
 * Shows a thank-you toast on the TestActivity it was built with once the feedback write succeeds;
 * the write's result object is ignored.
 */
package app.callbacks;

import com.jalleren.s.App;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalleren.s.TestActivity;

/**
 * The feedback document was written: the user is thanked.
 */
public final class FeedbackSuccessListener implements OnSuccessListener {
    public final TestActivity activity;

    public FeedbackSuccessListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        App.toast(activity, "感謝您的回報！");
    }
}
