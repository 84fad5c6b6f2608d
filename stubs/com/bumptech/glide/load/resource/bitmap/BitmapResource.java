// Stand-in for Glide's BitmapResource: a bitmap together with the pool that takes it back.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapResource {
    public final Bitmap bitmap;
    public final BitmapPool recycler;

    /**
     * A null bitmap or pool is kept here, where Glide's constructor throws NullPointerException.
     */
    public BitmapResource(Bitmap bitmap, BitmapPool recycler) {
        this.bitmap = bitmap;
        this.recycler = recycler;
    }
}
