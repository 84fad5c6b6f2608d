/*
 * Second step of the points purchase: after the order write succeeds it forces a fresh ID token
 * and hands the purchase, product and email to PurchaseTokenListener.
 */
package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.jalleren.s.MainActivity;

/**
 * Once the points order is stored, a fresh ID token is fetched for the server verification; the
 * email travels as the verification's key so the points are refreshed afterwards.
 */
public final class PointsOrderSavedListener implements OnSuccessListener {
    public final MainActivity activity;
    public final Purchase purchase;
    public final String productId;
    public final String email;

    public PointsOrderSavedListener(MainActivity activity, Purchase purchase, String productId, String email) {
        this.activity = activity;
        this.purchase = purchase;
        this.productId = productId;
        this.email = email;
    }

    @Override
    public final void onSuccess(Object result) {
        // Unlike the no-ads path, the whole Purchase goes on rather than just its token; the
        // listener runs on completion, whether the refresh succeeded or failed.
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new PurchaseTokenListener(activity, purchase, productId, email));
    }
}
