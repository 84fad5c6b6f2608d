// Stand-in for an RPC method descriptor: its full "service/method" name.
package rpc;

public final class RpcMethod {
    public final String fullMethodName;

    public RpcMethod(String fullMethodName) {
        this.fullMethodName = fullMethodName;
    }
}
