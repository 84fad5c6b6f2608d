package app.cache.keys;

import resource.CacheKey;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SignatureCache {

    /**
     * Static and concurrent, so every thread shares one string-to-key map.
     */
    public static final ConcurrentHashMap<String, CacheKey> cache = new ConcurrentHashMap<>();
}
