// Stand-in for Play Billing's logger interface: a marker; GenericHolder's log methods are called directly.
package billing;

public interface BillingLogger {
}
