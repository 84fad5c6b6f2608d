// Stand-in for Glide's DataCacheKey, the key of a load's original source: a cache key; it adds nothing to one.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Key;

public interface DataCacheKey extends Key {
}
