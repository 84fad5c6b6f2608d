// Stand-in for Play Billing's SubscriptionUpdateParams: plain fields; the constructor's int is kept as the replacement mode.
package billing;

public final class SubscriptionUpdateParams {
    public String oldPurchaseToken;
    public int replacementMode;
    public String originalTransactionId;

    public SubscriptionUpdateParams(int replacementMode) {
        this.replacementMode = replacementMode;
    }
}
