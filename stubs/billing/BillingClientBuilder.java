// Stand-in for Play Billing's client builder: holds the purchases listener and the pending-purchases setting.
package billing;

import android.content.Context;

import app.callbacks.MainCallbacks;
import support.IndexedCallback;

public final class BillingClientBuilder {
    public MainCallbacks listener;
    public IndexedCallback pendingPurchases;

    public BillingClientBuilder(Context context) {
    }

    // Which client variant the library picks can't be read here; the plain client is always used.
    public boolean useClientImpl() {
        return false;
    }
}
