// Stand-in for Glide's BitmapPool: put takes back a bitmap that is no longer used.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);
}
