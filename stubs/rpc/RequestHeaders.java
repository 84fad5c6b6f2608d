// Stand-in for an RPC call's request headers: only passed on to the transport; no caller reads a header.
package rpc;

public final class RequestHeaders {
}
