// Stand-in for the image loader's disk cache contract: a file per key, read back or written through a write job.
package cache;

import java.io.File;

import resource.CacheKey;
import writer.CacheWriteJob;

public interface FileCache {
    File getCachedFile(CacheKey key);

    void putToCache(CacheKey key, CacheWriteJob job);
}
