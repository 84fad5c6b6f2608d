// Stand-in for Play Billing's BillingClient and its Builder: connects at once, answers a product query with one ProductDetails per requested id, and answers every billing flow unpaid (user cancelled) unless a test has switched paid purchases on; paid tokens are kept for isPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.MainCallbacks;
import support.IndexedCallback;

public class BillingClient {
    private static volatile boolean paidForTests;
    private static final Set<String> PAID_TOKENS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger ORDERS = new AtomicInteger();
    private final MainCallbacks purchasesListener;

    public BillingClient(IndexedCallback pendingPurchases, Context context, MainCallbacks purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public BillingClient(IndexedCallback pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    /** Holds the purchases listener and the pending-purchases setting. */
    public static final class Builder {
        public MainCallbacks listener;
        public IndexedCallback pendingPurchases;

        public Builder(Context context) {
        }

        // Which client variant the library picks can't be read here; the plain client is always used.
        public boolean useClientImpl() {
            return false;
        }
    }

    /** Off by default: every billing flow ends user-cancelled. On: each flow delivers a paid Purchase. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Whether this client issued the token for a paid purchase (what a verification server asks). */
    public static boolean isPaid(String purchaseToken) {
        return purchaseToken != null && PAID_TOKENS.contains(purchaseToken);
    }

    public void startConnection(MainCallbacks listener) {
        // Setup succeeds at once, with no Play service bound, unlike Play Billing, which connects
        // asynchronously and can report failure.
        listener.onBillingSetup(new BillingResult(0));
    }

    /** The stand-in holds no service connection, so there is nothing to release. */
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, MainCallbacks listener) {
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (Object o : params.productList) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) o;
            // Every requested id gets details titled with the id itself, unlike Play Billing,
            // which returns only products the Play Console knows.
            details.add(new ProductDetails(product.productId, product.productType, product.productId));
        }
        listener.onProductsLoaded(details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchasesListener == null)
            return new BillingResult(5); // developer error: no purchases listener
        // The listener hears the outcome before launchBillingFlow returns, unlike Play Billing,
        // which reports it later from its purchase screen.
        if (!paidForTests) {
            purchasesListener.onPurchasesUpdated(new BillingResult(1), null);
            return new BillingResult(0);
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (Object o : params.productParamsList) {
            String token = UUID.randomUUID().toString();
            try {
                purchases.add(new Purchase(new JSONObject()
                        .put("productId", ((BillingFlowParams.ProductDetailsParams) o).productDetails.productId)
                        .put("orderId", "GPA.0000-" + ORDERS.incrementAndGet())
                        .put("packageName", activity.getPackageName())
                        .put("purchaseToken", token)
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            PAID_TOKENS.add(token);
        }
        purchasesListener.onPurchasesUpdated(new BillingResult(0), purchases);
        return new BillingResult(0);
    }
}
