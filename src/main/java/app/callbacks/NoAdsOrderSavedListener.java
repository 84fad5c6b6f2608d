/*
 * Second step of the no-ads purchase: it runs after the order write succeeds and passes the
 * purchase token and email to NoAdsTokenListener, which receives the ID-token task when it
 * completes.
 */
package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalleren.s.MainActivity;

/**
 * Once the no-ads order is stored, a fresh ID token is fetched for the server verification; the
 * email travels as the verification's key so the user's document is reloaded afterwards.
 */
public final class NoAdsOrderSavedListener implements OnSuccessListener {
    public final MainActivity activity;
    public final Purchase purchase;
    public final FirebaseFirestore firestore;
    public final String email;
    public final String productId;

    public NoAdsOrderSavedListener(MainActivity activity, Purchase purchase, FirebaseFirestore firestore, String email, String productId) {
        this.activity = activity;
        this.purchase = purchase;
        this.firestore = firestore;
        this.email = email;
        this.productId = productId;
    }

    @Override
    public final void onSuccess(Object result) {
        // getIdToken(true) forces a refresh from the server instead of a cached token, and
        // addOnCompleteListener calls NoAdsTokenListener whether or not the refresh succeeds.
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new NoAdsTokenListener(activity, purchase.getPurchaseToken(), email));
    }
}
