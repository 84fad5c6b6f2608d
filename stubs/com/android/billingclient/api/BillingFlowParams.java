// Stand-in for Play Billing's BillingFlowParams with its ProductDetailsParams and SubscriptionUpdateParams: plain fields; productParamsList holds the ProductDetailsParams to buy.
package com.android.billingclient.api;

import java.util.List;

import app.callbacks.GenericHolder;

public final class BillingFlowParams {
    public boolean hasOffers;
    public String oldPurchaseToken;
    public String oldPurchaseId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public List extras;
    public boolean vrPurchaseFlow;
    public List productParamsList;

    /** The product to buy (holder's payload) and its offer token (holder's extra). */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(GenericHolder holder) {
            // Nothing is checked here, unlike Play Billing's builder, which throws when product
            // details are missing.
            productDetails = (ProductDetails) holder.payload;
            offerToken = (String) holder.extra;
        }
    }

    /** Plain fields; the constructor's int is kept as the replacement mode. */
    public static final class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int replacementMode;
        public String originalTransactionId;

        public SubscriptionUpdateParams(int replacementMode) {
            this.replacementMode = replacementMode;
        }
    }
}
