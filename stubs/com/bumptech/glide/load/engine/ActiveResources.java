// Stand-in for Glide's ActiveResources: only its ResourceWeakReference, which weakly refers to an engine resource and keeps its key and, if cacheable, its resource.
package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import com.bumptech.glide.load.Key;

public final class ActiveResources {
    public static final class ResourceWeakReference extends WeakReference<EngineResource> {
        public final Key key;
        public final boolean isCacheable;
        public Resource resource;

        public ResourceWeakReference(Key key, EngineResource referent, ReferenceQueue queue) {
            super(referent, queue);
            this.key = key;
            this.isCacheable = referent.isMemoryCacheable;
            this.resource = referent.isMemoryCacheable ? referent.resource : null;
        }
    }
}
