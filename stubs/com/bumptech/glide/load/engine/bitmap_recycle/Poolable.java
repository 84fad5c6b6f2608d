// Stand-in for Glide's Poolable (a pooled key of its grouped linked map): offer() gives it back to its pool.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface Poolable {
    void offer();
}
