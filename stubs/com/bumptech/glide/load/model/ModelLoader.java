// Stand-in for Glide's ModelLoader: the common type of the loaders a factory builds, and its LoadData, the key of the source and the fetcher that gets it.
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.data.e_2;

import com.bumptech.glide.load.Key;

public interface ModelLoader {
    final class LoadData {
        public final Key sourceKey;
        public final e_2 fetcher;

        public LoadData(Key sourceKey, e_2 fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
