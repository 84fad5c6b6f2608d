// Stand-in for the RPC client transport: only its class name is used, as the frame logger's name.
package transport;

public final class ClientTransport {
}
