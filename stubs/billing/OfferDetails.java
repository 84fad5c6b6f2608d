// Stand-in for Play Billing's product offer details: the offer token a billing flow passes on.
package billing;

public final class OfferDetails {
    public final String offerToken;

    public OfferDetails(String offerToken) {
        this.offerToken = offerToken;
    }
}
