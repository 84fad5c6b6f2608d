// Stand-in for Glide's DataSource: where a data fetcher's data came from (the value its d() reports).
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
