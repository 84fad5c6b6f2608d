// Stand-in for a fragment-like object that its holder only prints.
package manager;

public class PurchaseSuccessListener {
}
