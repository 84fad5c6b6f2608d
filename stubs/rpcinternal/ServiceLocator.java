// Stand-in for an RPC library singleton: only its instance is stored; what it serves can't be read from the caller.
package rpcinternal;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
}
