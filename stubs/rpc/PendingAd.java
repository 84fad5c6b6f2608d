// Stand-in for an RPC status value: only the default status is used, and its meaning can't be read from the caller.
package rpc;

public final class PendingAd {
    public static final PendingAd DEFAULT = new PendingAd();
}
