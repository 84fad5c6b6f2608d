// Stand-in for the image loader's key of a load's original source: a cache key; it adds nothing to one.
package engine;

import resource.CacheKey;

public interface SourceKey extends CacheKey {
}
