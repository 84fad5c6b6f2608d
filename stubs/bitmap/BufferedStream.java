// Stand-in for the image decoder's buffered input stream: holds its buffer and how far back a mark may reach (the least the caller, which widens the mark limit, needs).
package bitmap;

public class BufferedStream {
    public byte[] buffer;
    public int markLimit;

    public BufferedStream(int size) {
        this.buffer = new byte[size];
    }
}
