// Stand-in for Glide's LruArrayPool: get hands out a released byte array that is large enough, else a new array.
package com.bumptech.glide.load.engine.bitmap_recycle;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class LruArrayPool implements ArrayPool {
    private final ArrayDeque<byte[]> released = new ArrayDeque<>();

    @Override
    public synchronized <T> T get(int size, Class<T> type) {
        if (type == byte[].class) {
            for (Iterator<byte[]> it = released.iterator(); it.hasNext(); ) {
                byte[] array = it.next();
                if (array.length >= size) {
                    it.remove();
                    return (T) array;
                }
            }
        }
        return (T) Array.newInstance(type.getComponentType(), size);
    }

    @Override
    public synchronized <T> void put(T array) {
        // Only byte arrays are kept, with no size limit, while Glide also pools int arrays and
        // caps the total size.
        if (array instanceof byte[]) released.push((byte[]) array);
    }
}
