// Stand-in for the RPC reader's unprocessed bytes: reads consume them, readableBytes counts what is left.
package rpcinternal;

public final class ReadableBuffer {
    private final byte[] data;
    private int position;
    public int readableBytes;

    public ReadableBuffer(byte[] data) {
        this.data = data;
        this.readableBytes = data.length;
    }

    public void readBytes(byte[] dest, int offset, int length) {
        if (length > readableBytes) throw new IndexOutOfBoundsException(length + " > " + readableBytes);
        System.arraycopy(data, position, dest, offset, length);
        position += length;
        readableBytes -= length;
    }

    public int readUnsignedByte() {
        if (readableBytes == 0) throw new IndexOutOfBoundsException("no bytes left");
        readableBytes--;
        return data[position++] & 0xff;
    }
}
