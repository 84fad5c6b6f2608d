// Stand-in for the image loader's load data: the key of the source and the fetcher that gets it.
package model;

import com.bumptech.glide.load.data.e_2;

import resource.CacheKey;

public final class FetchRequest {
    public final CacheKey sourceKey;
    public final e_2 fetcher;

    public FetchRequest(CacheKey sourceKey, e_2 fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
