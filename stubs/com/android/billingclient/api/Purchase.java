// Stand-in for Play Billing's Purchase: wraps the purchase JSON (c) and reads its fields.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public final JSONObject c;

    public Purchase(JSONObject json) {
        c = json;
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState");
    }

    public String getPackageName() {
        return c.optString("packageName");
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }
}
