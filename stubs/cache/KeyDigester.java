// Stand-in for the image loader's safe-key generator: a key's SHA-256 digest in lowercase hex, usable as a file name.
package cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import com.bumptech.glide.load.Key;

public final class KeyDigester {
    public String keyFor(Key key) {
        try {
            // Digests afresh on each call, while Glide's SafeKeyGenerator caches recent results.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(digest);
            return HexFormat.of().formatHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
