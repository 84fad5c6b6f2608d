/*
 * A cache key that pairs another key with an int version. The same wrapped key under two versions
 * gives different digests and is not equal.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class KeyWithVersion implements Key {

    public final int version;
    public final Key key;

    public KeyWithVersion(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The wrapped key's bytes go first, then the version as four big-endian bytes. For
        // example, version 1 adds 00 00 00 01.
        key.updateDiskCacheKey(messageDigest);
        byte[] versionData = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(version)
                .array();
        messageDigest.update(versionData);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyWithVersion) {
            KeyWithVersion result = (KeyWithVersion) obj;
            // Both the version and the wrapped key must match, and hashCode combines the same two
            // values.
            return version == result.version && key.equals(result.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, version);
    }
}
