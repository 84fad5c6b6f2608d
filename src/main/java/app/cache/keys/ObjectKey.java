/*
 * A cache key around any non-null object. Equality and hashCode delegate to the object, and its
 * toString text feeds the disk digest.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Null is rejected here because equals, hashCode and updateDiskCacheKey all dereference the
        // object.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects with the same toString add identical bytes, even when equals tells them
        // apart.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey result = (ObjectKey) obj;
            return object.equals(result.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
