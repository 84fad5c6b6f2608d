// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product to buy (holder's payload) and its offer token (holder's extra).
package billing;

import app.callbacks.GenericHolder;

public final class ProductDetailsParams {
    public final PointEntry productDetails;
    public final String offerToken;

    public ProductDetailsParams(GenericHolder holder) {
        productDetails = (PointEntry) holder.payload;
        offerToken = (String) holder.extra;
    }
}
