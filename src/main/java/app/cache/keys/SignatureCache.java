/*
 * Holds one static concurrent map from string to cache key, shared by every caller.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SignatureCache {

    public static final ConcurrentHashMap<String, Key> cache = new ConcurrentHashMap<>();
}
