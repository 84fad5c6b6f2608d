// Stand-in for Play Billing's QueryProductDetailsParams.Product: a product id and its type, taken from the holder's payload and extra.
package billing;

import app.callbacks.GenericHolder;

public final class Product {
    public final String productId;
    public final String productType;

    public Product(GenericHolder holder) {
        productId = (String) holder.payload;
        productType = (String) holder.extra;
    }
}
