// Stand-in for an RPC status value: only the default status is used, and its meaning can't be read from the caller.
package rpc;

public final class Status {
    public static final Status DEFAULT = new Status();
}
