// Stand-in for Play Billing's BillingResult: carries a response code (0 OK, 1 user cancelled).
package e;

public final class g_2 {
    public final int a;

    public g_2(int a) {
        this.a = a;
    }
}
