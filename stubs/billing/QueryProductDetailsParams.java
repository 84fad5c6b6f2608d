// Stand-in for Play Billing's QueryProductDetailsParams: the list of Products to query.
package billing;

import java.util.List;

public final class QueryProductDetailsParams {
    public List productList;
}
