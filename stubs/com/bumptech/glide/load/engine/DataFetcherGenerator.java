// Stand-in for Glide's DataFetcherGenerator: only its FetcherReadyCallback, told when a fetch failed, its data is ready, or the load must run again.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.Key;

public interface DataFetcherGenerator {
    interface FetcherReadyCallback {
        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);

        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key attemptedKey);

        void reschedule();
    }
}
