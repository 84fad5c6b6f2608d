// Stand-in for Glide's RecyclableBufferedInputStream: holds its buffer and how far back a mark may reach (the least the caller, which widens the mark limit, needs).
package com.bumptech.glide.load.resource.bitmap;

public class RecyclableBufferedInputStream {
    public byte[] buffer;
    public int markLimit;

    public RecyclableBufferedInputStream(int size) {
        this.buffer = new byte[size];
    }
}
