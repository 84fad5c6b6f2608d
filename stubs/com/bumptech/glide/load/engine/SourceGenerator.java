// Stand-in for Glide's SourceGenerator: the current fetch, its key, its helper and callback, and data kept for caching.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.model.ModelLoader;

public final class SourceGenerator {
    public ModelLoader.LoadData loadData;
    public DataCacheKey originalKey;
    public Object dataToCache;
    public DecodeHelper helper;
    public DataFetcherGenerator.FetcherReadyCallback cb;
}
