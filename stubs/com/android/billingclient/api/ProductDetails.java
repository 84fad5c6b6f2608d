// Stand-in for Play Billing's ProductDetails with its OneTimePurchaseOfferDetails: a product's id, type and title, with one offer; subscription offers only for "subs" products.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String title;
    public final List subscriptionOffers;
    private final OneTimePurchaseOfferDetails offerDetails;

    public ProductDetails(String productId, String productType, String title) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        // Subscriptions get a one-time offer too, unlike Play Billing, where
        // getOneTimePurchaseOfferDetails is null for them.
        offerDetails = new OneTimePurchaseOfferDetails(productType + ":" + productId);
        subscriptionOffers = "subs".equals(productType) ? getOfferList() : null;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    public List getOfferList() {
        return Collections.singletonList(offerDetails);
    }

    /** The offer token a billing flow passes on. */
    public static final class OneTimePurchaseOfferDetails {
        public final String offerToken;

        public OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
