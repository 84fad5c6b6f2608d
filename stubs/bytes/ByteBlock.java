// Stand-in for an immutable byte string: its size and its lowercase hex form.
package bytes;

import java.util.HexFormat;

public final class ByteBlock {
    final byte[] bytes;

    public ByteBlock(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public String hex() {
        return HexFormat.of().formatHex(bytes);
    }
}
