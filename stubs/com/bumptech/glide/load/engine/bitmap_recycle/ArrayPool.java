// Stand-in for Glide's ArrayPool: get hands out an array of at least the size asked for, put takes one back.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}
