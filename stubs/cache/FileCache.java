// Stand-in for the image loader's disk cache contract: a file per key, read back or written through a write job.
package cache;

import java.io.File;

import com.bumptech.glide.load.Key;
import writer.CacheWriteJob;

public interface FileCache {
    File getCachedFile(Key key);

    void putToCache(Key key, CacheWriteJob job);
}
