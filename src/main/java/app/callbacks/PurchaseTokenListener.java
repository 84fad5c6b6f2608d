/*
 * Receives the result of an ID-token request and, on success, passes the token and purchase
 * details to MainActivity.verifyPointPurchase. The constructor sets the mode. In mode 0 the
 * purchase token and package name come from a Purchase object. In mode 1 the code passes its extra
 * and payload strings in those two positions and the listener's data in place of extra, and only
 * for product ids starting with "point_". Failed token requests are only logged under
 * MainActivity.debugTag.
 */
package app.callbacks;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.jalleren.s.MainActivity;

public final class PurchaseTokenListener implements OnCompleteListener {
    public final String extra;
    public final Object owner;
    public final String productId;
    public final Object payload;
    public final int mode;

    /**
     * In this mode productId holds the orderId argument and extra holds the originalJson argument.
     * Both are passed on unchanged after the package name.
     */
    public PurchaseTokenListener(MainActivity owner, Purchase purchase, String orderId, String originalJson) {
        this.mode = 0;
        this.owner = owner;
        this.payload = purchase;
        this.productId = orderId;
        this.extra = originalJson;
    }

    public PurchaseTokenListener(FirestoreResultListener owner, String productId, String extra, String payload) {
        this.mode = 1;
        this.owner = owner;
        this.productId = productId;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task t) {
        switch(mode) {
            case 0:
                if (t.isSuccessful()) {
                    String idToken = ((GetTokenResult) t.getResult()).getToken();
                    Purchase purchase = (Purchase) payload;
                    ((MainActivity) owner).verifyPointPurchase(purchase.getPurchaseToken(), purchase.getPackageName(), productId, extra, idToken);
                } else {
                    Log.e(MainActivity.debugTag, "Failed to get ID token", t.getException());
                }
                break;
            default:
                if (t.isSuccessful()) {
                    String idToken = ((GetTokenResult) t.getResult()).getToken();
                    // A null id or an id without the point_ prefix is logged as unknown and never
                    // verified.
                    if (productId != null && productId.startsWith("point_")) {
                        FirestoreResultListener firestoreOwner = (FirestoreResultListener) owner;
                        ((MainActivity) firestoreOwner.target).verifyPointPurchase(extra, (String) payload, productId, (String) firestoreOwner.data, idToken);
                    } else {
                        Log.e(MainActivity.debugTag, "Unknown product: " + productId);
                    }
                } else {
                    Log.e(MainActivity.debugTag, "Failed to get ID token", t.getException());
                }
        }
    }
}
