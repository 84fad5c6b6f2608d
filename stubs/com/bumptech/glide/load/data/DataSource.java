// Stand-in for where a data fetcher's data came from (the value its d() reports).
package com.bumptech.glide.load.data;

public enum DataSource {
    LOCAL, REMOTE, DISK_CACHE, MEMORY_CACHE
}
