// Stand-in for a datatransport transport: turns each event into bytes with its transformer; nothing is uploaded here, the bytes are kept in sent.
package com.google.android.datatransport;

import java.util.ArrayList;
import java.util.List;

public final class Transport<T> {
    private final Transformer<T, byte[]> transformer;
    public final List<byte[]> sent = new ArrayList<>();

    Transport(Transformer<T, byte[]> transformer) {
        this.transformer = transformer;
    }

    /**
     * Takes the payload itself here, not an Event wrapping it.
     */
    public void send(T event) {
        sent.add(transformer.apply(event));
    }
}
