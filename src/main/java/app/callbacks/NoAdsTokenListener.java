package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.jalleren.s.MainActivity;

/**
 * Completion listener for a Firebase ID-token request. On success the fresh token, stored email
 * and order id go to verifyPurchase for product "no_ads_v1".
 */
public final class NoAdsTokenListener implements OnCompleteListener {
    public final MainActivity activity;
    public final String email;
    public final String orderId;

    public NoAdsTokenListener(MainActivity activity, String email, String orderId) {
        this.activity = activity;
        this.email = email;
        this.orderId = orderId;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            this.activity.verifyPurchase(this.email, this.activity.getPackageName(), "no_ads_v1", this.orderId, ((GetTokenResult) task.getResult()).getToken());
        } else {
            // On failure nothing is verified; the error is only logged.
            Log.e(MainActivity.debugTag, "Failed to get ID token", task.getException());
        }
    }
}
