// Stand-in for an RPC client stream: its method, whether it goes out as GET, and its transport state.
package rpctransport;

import rpc.RpcMethod;

public final class ClientStream {
    public RpcMethod method;
    public boolean useGet;
    public TransportStream transportState;
}
