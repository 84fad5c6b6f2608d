// Stand-in for Play Billing's client variant: behaves as BillingClient.
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import app.callbacks.MainCallbacks;
import support.IndexedCallback;

public final class BillingClientImpl extends BillingClient {
    public BillingClientImpl(IndexedCallback pendingPurchases, Context context, MainCallbacks listener) {
        super(pendingPurchases, context, listener);
    }

    public BillingClientImpl(IndexedCallback pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
