/*
 * Checks that each cache key feeds the disk-cache digest exactly the bytes a test writes directly,
 * and checks ObjectKey and KeyWithVersion equality, hashing and rejection of a null object.
 */
package app.cache.keys;

import static org.junit.Assert.*;

import java.security.MessageDigest;

import org.junit.Test;

import com.bumptech.glide.load.Key;

public class CacheKeysTest {
  /**
   * The key's bytes go into the digest before in, so comparing against a null key with the
   * expected bytes as input shows what the key writes.
   */
  static byte[] sha(Key key, byte[] in) throws Exception {
    MessageDigest d = MessageDigest.getInstance("SHA-256");
    if (key != null) key.updateDiskCacheKey(d);
    return d.digest(in);
  }

  @Test
  public void digestOrder() throws Exception {
    byte[] none = new byte[0];
    // ObjectKey writes the UTF-8 bytes of its object's string form, so a StringBuilder holding
    // "ab" digests like the bytes of "ab".
    assertArrayEquals(sha(null, "ab".getBytes("UTF-8")), sha(new ObjectKey(new StringBuilder("ab")), none));
    // KeyWithVersion writes the wrapped key first, then the version as four big-endian bytes:
    // 0x01020304 becomes 1, 2, 3, 4 after 'k'.
    assertArrayEquals(sha(null, new byte[] {'k', 1, 2, 3, 4}), sha(new KeyWithVersion(0x01020304, new ObjectKey("k")), none));
    // EmptySignature adds no bytes, so its digest equals that of an empty input.
    assertArrayEquals(sha(null, none), sha(EmptySignature.INSTANCE, none));
  }

  @Test
  public void equalityAndNull() {
    var a = new ObjectKey("a");
    KeyWithVersion v = new KeyWithVersion(1, a), same = new KeyWithVersion(1, new ObjectKey("a"));
    assertTrue(a.equals(new ObjectKey("a")) && a.hashCode() == "a".hashCode());
    assertFalse(a.equals(new ObjectKey("b")) || a.equals("a"));
    assertTrue(v.equals(same) && v.hashCode() == same.hashCode());
    assertFalse(v.equals(new KeyWithVersion(2, a)) || v.equals(new KeyWithVersion(1, new ObjectKey("b"))));
    assertEquals("Argument must not be null", assertThrows(NullPointerException.class, () -> new ObjectKey(null)).getMessage());
  }
}
