// Stand-in for the image loader's decode helper: holds the load's disk-cache strategy.
package engine;

public final class DecodeHelper {
    public CacheStrategy cacheStrategy;
}
