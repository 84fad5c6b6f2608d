// Stand-in for Glide's ModelLoader: the common type of the loaders a factory builds, and its LoadData, the key of the source and the fetcher that gets it.
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.Key;

public interface ModelLoader {
    final class LoadData {
        public final Key sourceKey;
        public final DataFetcher fetcher;

        public LoadData(Key sourceKey, DataFetcher fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
