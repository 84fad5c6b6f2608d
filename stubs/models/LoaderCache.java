// Stand-in for the image loader's model cache: keeps at most maxSize entries, dropping the least recently used.
package models;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoaderCache<K, V> extends LinkedHashMap<K, V> {
    private final long maxSize;

    public LoaderCache(long maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
