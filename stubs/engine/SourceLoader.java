// Stand-in for the image loader's source generator: the current fetch, its key, its helper and callback, and data kept for caching.
package engine;

import model.FetchRequest;

public final class SourceLoader {
    public FetchRequest loadData;
    public SourceKey originalKey;
    public Object dataToCache;
    public DecodeHelper helper;
    public FetcherCallback callback;
}
