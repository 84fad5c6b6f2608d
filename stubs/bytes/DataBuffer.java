// Stand-in for a byte buffer: writes append, reads take bytes off the front; size is what remains.
package bytes;

import java.util.Arrays;

public final class DataBuffer {
    private byte[] data = new byte[0];
    public long size;

    public void write(ByteBlock block) {
        byte[] grown = Arrays.copyOf(data, data.length + block.bytes.length);
        System.arraycopy(block.bytes, 0, grown, data.length, block.bytes.length);
        data = grown;
        size = data.length;
    }

    public ByteBlock read(int count) {
        if (count < 0 || count > data.length) throw new IllegalArgumentException("count " + count + " of " + data.length);
        ByteBlock head = new ByteBlock(Arrays.copyOf(data, count));
        data = Arrays.copyOfRange(data, count, data.length);
        size = data.length;
        return head;
    }

    public ByteBlock readAll() {
        return read(data.length);
    }
}
