// Stand-in for datatransport's transport factory: makes a transport that encodes events with the given transformer (name, type and encoding are not needed for that).
package com.google.android.datatransport;

public final class TransportFactory {
    /**
     * An unsupported encoding is accepted here; datatransport throws for one.
     */
    public <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer) {
        return new Transport<>(transformer);
    }
}
