// Stand-in for the image loader's active-resource reference: weakly refers to a load result and keeps its key and, if cacheable, its resource.
package j;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import resource.CacheKey;

public final class ResourceWeakRef extends WeakReference<LoadResult> {
    public final CacheKey key;
    public final boolean isCacheable;
    public ResourceHolder resource;

    public ResourceWeakRef(CacheKey key, LoadResult result, ReferenceQueue queue) {
        super(result, queue);
        this.key = key;
        this.isCacheable = result.isCacheable;
        this.resource = result.isCacheable ? result.resource : null;
    }
}
