// Stand-in for the image loader's disk-cache strategy: caches data from the sources it was made with.
package engine;

import java.util.Arrays;
import java.util.EnumSet;

import com.bumptech.glide.load.data.DataSource;

public final class CacheStrategy {
    private final EnumSet<DataSource> cacheable = EnumSet.noneOf(DataSource.class);

    public CacheStrategy(DataSource... cacheable) {
        this.cacheable.addAll(Arrays.asList(cacheable));
    }

    public boolean isCacheable(DataSource source) {
        return cacheable.contains(source);
    }
}
