// Stand-in for the RPC gzip reader's state: the inflater's input window, the running CRC, bytes consumed, and the bytes not yet taken in.
package rpcinternal;

import java.util.zip.CRC32;

public final class GzipBuffer {
    public byte[] inflaterInput = new byte[512];
    public int inflaterInputStart;
    public int inflaterInputEnd;
    public final CRC32 crc = new CRC32();
    public int bytesConsumed;
    public final ReadableBuffer unprocessed;

    public GzipBuffer(ReadableBuffer unprocessed) {
        this.unprocessed = unprocessed;
    }
}
