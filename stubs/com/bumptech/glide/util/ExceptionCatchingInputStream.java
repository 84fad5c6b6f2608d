// Stand-in for Glide's ExceptionCatchingInputStream: a read that fails ends the stream and keeps the IOException for later.
package com.bumptech.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * skip is not overridden here, so its IOException still reaches the caller; Glide's version
 * records it and returns 0.
 */
public final class ExceptionCatchingInputStream extends FilterInputStream {
    private IOException exception;

    public ExceptionCatchingInputStream(InputStream in) {
        super(in);
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }
}
