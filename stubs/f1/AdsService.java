// Stand-in for an ads service holding the listener that is told of a pending ad.
package f1;

public final class AdsService {
    public PendingAdListener pendingAdListener;
}
