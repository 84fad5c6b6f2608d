// Stand-in for Play Billing's BillingFlowParams: plain fields; productParamsList holds the ProductDetailsParams to buy.
package billing;

import java.util.List;

public final class BillingFlowParams {
    public boolean hasOffers;
    public String oldPurchaseToken;
    public String oldPurchaseId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public List extras;
    public boolean vrPurchaseFlow;
    public List productParamsList;
}
