// Stand-in for an RPC stream's transport state: a lock, and the headers and path last written.
package rpctransport;

import rpc.RequestHeaders;

public final class TransportStream {
    public final Object lock = new Object();
    public RequestHeaders headers;
    public String path;

    public static void writeHeaders(TransportStream stream, RequestHeaders headers, String path) {
        stream.headers = headers;
        stream.path = path;
    }
}
