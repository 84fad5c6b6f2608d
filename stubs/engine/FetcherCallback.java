// Stand-in for the image loader's fetcher-ready callback: a fetch failed, its data is ready, or the load must run again.
package engine;

import com.bumptech.glide.load.data.DataSource;
import com.bumptech.glide.load.data.e_2;

import resource.CacheKey;

public interface FetcherCallback {
    void onFetchFailed(SourceKey key, Exception e, e_2 fetcher, DataSource source);

    void onFetchReady(CacheKey key, Object data, e_2 fetcher, DataSource source, SourceKey originalKey);

    void reschedule();
}
