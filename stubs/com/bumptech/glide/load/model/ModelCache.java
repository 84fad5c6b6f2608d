// Stand-in for Glide's ModelCache: keeps at most maxSize entries, dropping the least recently used.
package com.bumptech.glide.load.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModelCache<K, V> extends LinkedHashMap<K, V> {
    private final long maxSize;

    public ModelCache(long maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
