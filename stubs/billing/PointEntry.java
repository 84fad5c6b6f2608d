// Stand-in for Play Billing's ProductDetails: a product's id, type and title, with one offer; subscription offers only for "subs" products.
package billing;

import java.util.Collections;
import java.util.List;

public final class PointEntry {
    public final String productId;
    public final String productType;
    public final String title;
    public final List subscriptionOffers;
    private final OfferDetails offerDetails;

    public PointEntry(String productId, String productType, String title) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        offerDetails = new OfferDetails(productType + ":" + productId);
        subscriptionOffers = "subs".equals(productType) ? getOfferList() : null;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public List getOfferList() {
        return Collections.singletonList(offerDetails);
    }
}
