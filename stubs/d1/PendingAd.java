// Stand-in for a pending-ad value: only stored and passed on; its content can't be read from the caller.
package d1;

public final class PendingAd {
}
