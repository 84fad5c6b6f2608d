// Stand-in for Play Billing's per-entry check of a billing flow's product list: each ProductDetailsParams must name its product.
package billing;

import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;

import java.util.Objects;
import java.util.function.Consumer;

public final class ProductDetailsComparator implements Consumer {
    @Override
    public void accept(Object params) {
        Objects.requireNonNull(((ProductDetailsParams) params).productDetails, "ProductDetailsParams must have product details.");
    }
}
