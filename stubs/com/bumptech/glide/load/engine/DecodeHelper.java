// Stand-in for Glide's DecodeHelper: holds the load's disk-cache strategy.
package com.bumptech.glide.load.engine;

public final class DecodeHelper {
    public DiskCacheStrategy diskCacheStrategy;

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }
}
