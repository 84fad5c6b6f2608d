// Stand-in for the listener told of a pending ad.
package f1;

import d1.PendingAd;

public interface PendingAdListener {
    void onPendingAd(PendingAd pendingAd);
}
