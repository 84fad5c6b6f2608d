// Stand-in for the image loader's resource listener (also named j.ResourceCallback): told when a resource is released.
package j;

import resource.CacheKey;

public interface ResourceListener {
    void onResourceReleased(CacheKey key, LoadResult result);
}
