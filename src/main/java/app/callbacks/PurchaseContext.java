/*
 * Holder whose final fields carry four values across the asynchronous token fetch, since the
 * completion listener receives only the task.
 */
package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.jalleren.s.MainActivity;

/**
 * What TaskDispatchListener kind 1 needs to verify a purchase once the ID token arrives.
 */
public final class PurchaseContext {
    public final MainActivity activity;
    public final Purchase purchase;
    public final String productId;
    /**
     * The order id travels beside the Purchase as its own field.
     */
    public final String orderId;

    public PurchaseContext(MainActivity activity, Purchase purchase, String productId, String orderId) {
        this.activity = activity;
        this.purchase = purchase;
        this.productId = productId;
        this.orderId = orderId;
    }
}
