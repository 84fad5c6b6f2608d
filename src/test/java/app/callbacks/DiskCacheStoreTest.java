/*
 * Tests DiskCacheStore in two roles. As a disk cache, it writes a key's file through the job's
 * encoder, keyed by the digester's safe key, and uses a lock pool per safe key. As a progress
 * store, it reads completion and proficiency lists for the selected type from SharedPreferences,
 * normalises them to 409 entries and raises a revision counter when it saves.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.cache.keys.ObjectKey;
import cache.KeyDigester;
import writer.CacheWriteJob;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheStoreTest {
  static final String SEP = "\u201a\u2017\u201a";
  final ObjectKey k = new ObjectKey("k");
  /**
   * Counts encoder calls across all puts in a test, including ones that fail.
   */
  int encodes;

  void put(DiskCacheStore s, String text, boolean ok) {
    var j = new CacheWriteJob();
    // The encoder writes text to the target file and reports ok; a null text throws
    // NullPointerException before anything is written.
    j.encoder = (data, file, o) -> {
      encodes++;
      try {
        Files.writeString(file.toPath(), text.toString());
      } catch (java.io.IOException e) {
        throw new RuntimeException(e);
      }
      return ok;
    };
    s.putToCache(k, j);
  }

  @Test
  public void diskCachePutsOncePerKey() throws Exception {
    var s = new DiskCacheStore();
    s.store = new KeyDigester();
    s.proficiencies = new GenericHolder(16);
    s.completions = Files.createTempDirectory("dc").toFile();
    // An encoder that returns false leaves no cached file.
    put(s, "x", false);
    assertNull(s.getCachedFile(k));
    // The exception from the encoder propagates out of putToCache, yet the encoder was still
    // called, so encodes is 2 afterwards.
    assertThrows(NullPointerException.class, () -> put(s, null, true));
    assertNull(s.getCachedFile(k));
    put(s, "one", true);
    // The key already has a file, so this put never calls the encoder: encodes is 3 (x, null,
    // one), and the file still holds "one".
    put(s, "two", true);
    assertEquals(3, encodes);
    assertEquals("one", Files.readString(s.getCachedFile(k).toPath()));
    String safe = new KeyDigester().keyFor(new ObjectKey("n"));
    // Opening an editor on the safe key directly leaves an edit in progress, so the next put for
    // the same key fails with the two-puts message.
    assertNotNull(s.getDiskCache().edit(safe));
    assertEquals("Had two simultaneous puts for: " + safe,
        assertThrows(IllegalStateException.class, () -> s.putToCache(new ObjectKey("n"), null)).getMessage());
    // The lock map is empty after successful, failed and rejected puts, so every lock taken was
    // released.
    assertTrue(((HashMap) ((GenericHolder) s.proficiencies).payload).isEmpty());
  }

  @Test
  public void progressStoreRules() {
    // SELECT_TYPE_STRING in the "UNIQUE" file supplies the prefix that the default-preference keys
    // below start with.
    RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE", 0).edit()
        .putString("SELECT_TYPE_STRING", "BULLDOZER").commit();
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    // The stored proficiency list has 500 entries: 3, -2, then 498 zeros.
    String prof = String.join(SEP, "3", "-2", String.join(SEP, Collections.nCopies(498, "0")));
    p.edit().putString("BULLDOZERCOMPLETION_LIST", "true" + SEP + "x").putString("BULLDOZERPROFICIENCY_LIST", prof)
        .putLong("BULLDOZERREV", 7).commit();
    // Both singletons are cleared so that getInstance rebuilds from the preferences just written.
    TestItemManager.instance = null;
    DiskCacheStore.instance = null;
    DiskCacheStore s = DiskCacheStore.getInstance();
    ArrayList c = (ArrayList) s.completions;
    // Both lists are forced to 409 entries: the two completions are padded with false, the
    // unparsable "x" reads as false, and the 500 proficiencies are cut to 409.
    assertEquals(List.of(409, 409, true, false, false), List.of(c.size(), ((ArrayList) s.proficiencies).size(), c.get(0), c.get(1), c.get(408)));
    // Building the instance writes the normalised lists back and moves the revision from 7 to 8.
    assertEquals(8, p.getLong("BULLDOZERREV", 0));
    assertEquals(409, p.getString("BULLDOZERPROFICIENCY_LIST", "").split(SEP).length);
    s.load();
    assertEquals(8, s.revision);

    // A correct answer raises a positive score by one (3 to 4) and turns a negative score into 1
    // (-2 to 1). A wrong answer lowers 0 to -1, then to -2.
    s.updateProficiency(0, true, false);
    s.updateProficiency(1, true, false);
    s.updateProficiency(2, false, false);
    s.updateProficiency(2, false, false);
    // Index 409 is past the end, so it is ignored: its proficiency reads 0 and the revision stays
    // 8.
    s.updateProficiency(409, true, true);
    assertEquals(List.of(4, 1, -2, 0, 8L), List.of(s.getProficiency(0), s.getProficiency(1), s.getProficiency(2), s.getProficiency(409), s.revision));
    // A wrong answer on a positive score drops it straight to -1; the third argument true makes
    // the list persist.
    s.updateProficiency(0, false, true);
    assertEquals(-1, s.getProficiency(0));
    assertTrue(p.getString("BULLDOZERPROFICIENCY_LIST", "").startsWith(String.join(SEP, "-1", "1", "-2", "0")));
    s.markCompleted(1, true);
    s.markCompleted(1, true);
    s.markCompleted(409, true);
    // The persisted proficiency change and the completion marks together move the revision from 8
    // to 10.
    assertEquals(10, s.revision);
    assertTrue(p.getString("BULLDOZERCOMPLETION_LIST", "").startsWith(String.join(SEP, "true", "true", "false")));
  }
}
