// Stand-in for Play Billing's QueryProductDetailsParams with its Product: the list of Products to query.
package com.android.billingclient.api;

import java.util.List;

import app.callbacks.GenericHolder;

public final class QueryProductDetailsParams {
    public List productList;

    /** A product id and its type, taken from the holder's payload and extra. */
    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(GenericHolder holder) {
            productId = (String) holder.payload;
            productType = (String) holder.extra;
        }
    }
}
