// Stand-in for Glide's DiskCacheStrategy: caches data from the sources it was made with.
package com.bumptech.glide.load.engine;

import java.util.Arrays;
import java.util.EnumSet;

import com.bumptech.glide.load.DataSource;

public final class DiskCacheStrategy {
    private final EnumSet<DataSource> cacheable = EnumSet.noneOf(DataSource.class);

    public DiskCacheStrategy(DataSource... cacheable) {
        this.cacheable.addAll(Arrays.asList(cacheable));
    }

    public boolean isDataCacheable(DataSource source) {
        return cacheable.contains(source);
    }
}
