// Stand-in for the image loader's engine resource: the resource, whether it may be cached and recycled, its key and its listener.
package j;

import resource.CacheKey;

public final class LoadResult {
    public final ResourceHolder resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public final CacheKey key;
    public final ResourceListener listener;

    public LoadResult(ResourceHolder resource, boolean isCacheable, boolean isRecyclable, CacheKey key, ResourceListener listener) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }
}
