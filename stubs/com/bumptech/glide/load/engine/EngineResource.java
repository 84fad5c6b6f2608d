// Stand-in for Glide's EngineResource: the resource, whether it may be cached in memory and recycled, its key and its listener.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Key;

public final class EngineResource {
    public final Resource resource;
    public final boolean isMemoryCacheable;
    public final boolean isRecyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource resource, boolean isMemoryCacheable, boolean isRecyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    // Told when a resource is released.
    public interface ResourceListener {
        void onResourceReleased(Key key, EngineResource resource);
    }
}
