/*
 * Tests GenericHolder, whose constructor arguments choose one of many roles: HTTP/2 frame logger,
 * attribute map builder, grouped map of pooled keys, lock pool, model registry, header builder,
 * billing logger, HTML tag visitor, fetch callback, encoder wrappers and cancel handle. Each test
 * builds a holder for one role and checks it through its methods or its payload and extra fields.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.internal.play_billing.*;
import com.bumptech.glide.load.engine.*;
import locks.*;
import io.noties.markwon.html.*;
import io.noties.markwon.html.HtmlTagImpl.BlockImpl;
import com.bumptech.glide.load.model.ModelLoader;
import net.HeadersBuilder;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Settings;
import okio.Buffer;
import okio.ByteString;
import pool.*;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import registry.ModelEntry;
import resource.*;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import rpc.*;

@RunWith(RobolectricTestRunner.class)
public class GenericHolderTest {
  /**
   * Builds a buffer of n zero bytes, used as frame payloads.
   */
  static Buffer buf(int n) {
    var d = new Buffer();
    d.write(ByteString.of(new byte[n]));
    return d;
  }

  @Test
  public void frameLogger() {
    List<String> lines = new ArrayList<>();
    Logger logger = Logger.getLogger(transport.ClientTransport.class.getName());
    // add returns true, so the filter returns false: every message is captured, and none is
    // published.
    logger.setFilter(r -> !lines.add(r.getMessage()));
    try {
      // A holder set to FINEST adds no line, as the expected list shows.
      new GenericHolder(Level.FINEST).logPingFrame(1, 1);
      var g = new GenericHolder(Level.INFO);
      // The first argument picks the direction (1 is INBOUND, 2 is OUTBOUND). A 100-byte payload
      // is shown as its first 64 bytes in hex followed by "...".
      g.logDataFrame(1, 3, buf(100), 100, true);
      // Exactly 64 bytes fit, so this hex has no trailing "...".
      g.logGoAwayFrame(2, 5, ErrorCode.CANCEL, buf(64).readByteString());
      g.logPingFrame(1, 9);
      g.logRstStreamFrame(2, 1, ErrorCode.PROTOCOL_ERROR);
      // The settings are set in the order 4 then 1, yet they print by setting id:
      // HEADER_TABLE_SIZE (1) before INITIAL_WINDOW_SIZE (4).
      g.logSettings(1, new Settings().set(4, 65535).set(1, 4096));
      g.logWindowsUpdate(2, 3, 10);
    } finally {
      logger.setFilter(null);
    }
    String hex64 = "00".repeat(64);
    assertEquals(List.of("INBOUND DATA: streamId=3 endStream=true length=100 bytes=" + hex64 + "...",
        "OUTBOUND GO_AWAY: lastStreamId=5 errorCode=CANCEL length=64 bytes=" + hex64,
        "INBOUND PING: ack=false bytes=9", "OUTBOUND RST_STREAM: streamId=1 errorCode=PROTOCOL_ERROR",
        "INBOUND SETTINGS: ack=false settings={HEADER_TABLE_SIZE=4096, INITIAL_WINDOW_SIZE=65535}",
        "OUTBOUND WINDOW_UPDATE: streamId=3 windowSizeIncrement=10"), lines);
  }

  @Test
  public void attributeBuilder() {
    AttributeKey a = new AttributeKey("a"), b = new AttributeKey("b");
    var first = new AttributeMap(new IdentityHashMap(Map.of(a, 1, b, 2)));
    var g = new GenericHolder(first);
    // Before any change, build hands back the original map itself.
    assertSame(first, g.build());
    g.set(a, 10);
    AttributeMap built = g.build();
    assertEquals(List.of(10, 2), List.of(built.entries.get(a), built.entries.get(b)));
    // Building again without a change returns the same copy.
    assertSame(built, g.build());
    g.set(a, 11);
    g.removeKey(a);
    g.removeKey(b);
    // Later set and remove calls don't touch an already built map, which keeps both entries, while
    // the next build is empty.
    assertTrue(built.entries.size() == 2 && g.build().entries.isEmpty());
  }

  /**
   * Pool key that counts how often it is handed back through offer(). K doesn't override equals,
   * so keys compare by identity.
   */
  static class K implements Poolable {
    final String n;
    int offers;
    K(String n) { this.n = n; }
    public void offer() { offers++; }
    public String toString() { return n; }
  }

  @Test
  public void groupedLinkedMap() {
    var g = new GenericHolder(15);
    K a = new K("a"), b = new K("b"), c = new K("c");
    g.put(a, "a1");
    g.put(b, "b1");
    g.put(a, "a2");
    // Putting to a key that already has a group offers the new key object back once.
    assertEquals(1, a.offers);
    // removeLast takes from the least recently used group, and within a group it returns the last
    // value put: b1, then a2.
    assertEquals(List.of("b1", "a2"), List.of(g.removeLast(), g.removeLast()));
    g.put(b, "b2");
    g.put(c, "c1");
    assertEquals("b2", g.evict(b));
    // Evicting an unknown key returns null but still adds an empty group for it at the front, as
    // the toString below shows.
    assertNull(g.evict(new K("d")));
    assertEquals("GroupedLinkedMap( {d:0}, {b:0}, {a:1}, {c:1} )", g.toString());
    // Empty groups are passed over; once no values are left, removeLast returns null.
    assertEquals(Arrays.asList("c1", "a1", null), Arrays.asList(g.removeLast(), g.removeLast(), g.removeLast()));
    assertEquals(List.of(2, 3, 1), List.of(a.offers, b.offers, c.offers));
    assertEquals("GroupedLinkedMap(  )", g.toString());
  }

  /**
   * Entry that counts as held: the lock is locked and the holder count is preset.
   */
  static LockEntry held(int holders) {
    var e = new LockEntry();
    e.holders = holders;
    e.lock.lock();
    return e;
  }

  @Test
  public void lockPoolRelease() {
    var g = new GenericHolder(16);
    HashMap map = (HashMap) g.payload;
    // Releasing a key with no entry throws NullPointerException.
    assertThrows(NullPointerException.class, () -> g.release("none"));
    map.put("idle", new LockEntry());
    assertTrue(assertThrows(IllegalStateException.class, () -> g.release("idle")).getMessage()
        .startsWith("Cannot release a lock that is not held, safeKey: idle"));
    map.put("two", held(2));
    // With two holders, release only lowers the count to 1, and the entry stays in the map.
    g.release("two");
    assertEquals(1, ((LockEntry) map.get("two")).holders);
    for (int i = 0; i < 12; i++) {
      map.put("k" + i, held(1));
      g.release("k" + i);
    }
    // Each released single-holder entry leaves the map, and its entry goes into a recycling queue
    // capped at 10. After 12 releases, "idle" and "two" remain and the queue holds 10.
    assertEquals(List.of(2, 10), List.of(map.size(), ((LockPool) g.extra).queue.size()));
  }

  @Test
  public void modelRegistryOrder() {
    var g = new GenericHolder(27);
    List b = g.getOrCreateList("b");
    // Each bucket name maps to one list, created on first use.
    assertSame(b, g.getOrCreateList("b"));
    b.add(new ModelEntry(InputStream.class, String.class));
    g.getOrCreateList("a").addAll(List.of(new ModelEntry(Object.class, Integer.class),
        new ModelEntry(Object.class, String.class), new ModelEntry(File.class, Long.class)));
    b.add(new ModelEntry(Object.class, Object.class));
    // Buckets are searched in creation order (b before a). An entry counts when the model is an
    // instance of its first class and its second class fits the data type. (InputStream, String)
    // gives String, the Object entries give Integer, and the second String is dropped as a
    // duplicate.
    assertEquals(List.of(String.class, Integer.class), g.getSubtypes(ByteArrayInputStream.class, Serializable.class));
    // File fits (Object, Integer) and (File, Long), and Number rules out String and Object.
    assertEquals(List.of(Integer.class, Long.class), g.getSubtypes(File.class, Number.class));
  }

  static void badHeader(GenericHolder g, String name, String value, String message) {
    assertEquals(message, assertThrows(IllegalArgumentException.class, () -> g.addHeader(name, value)).getMessage());
  }

  @Test
  public void headerBuilder() {
    var headers = new HeadersBuilder();
    var g = new GenericHolder(new web.RequestAddress("https://h/x"), 0, headers, false);
    g.addHeader("accept", "a");
    g.addHeader("X", "1");
    // Header names match case-insensitively: this replaces the earlier "accept" and adds Accept at
    // the end, with its value trimmed.
    g.addHeader("Accept", "  text/plain ");
    badHeader(g, "", "v", "name is empty");
    // Names reject control characters such as tab, and values reject non-ASCII ones such as 0xe9.
    // Each message gives the hex code and the index.
    badHeader(g, "a\tb", "v", "Unexpected char 0x09 at 1 in header name: a\tb");
    badHeader(g, "n", null, "value == null");
    badHeader(g, "n", "v\u00e9", "Unexpected char 0xe9 at 1 in header value: v\u00e9");
    assertEquals(List.of("X", "1", "Accept", "text/plain"), headers.entries);
    var request = new GenericHolder(g);
    // Building from the header holder gives a request whose string shows the URL. Its extra field
    // prints each header as "name: value" on its own line.
    assertEquals("Request{url=https://h/x} X: 1\nAccept: text/plain\n", request + " " + request.extra);
  }

  @Test
  public void billingLoggerSwallowsFailures() {
    var g = new GenericHolder(RuntimeEnvironment.getApplication(), new zzku());
    // This holder has no working sender, so its log calls have to swallow the failure.
    var broken = new GenericHolder(new zzku(), 8, "no sender", false);
    for (GenericHolder h : List.of(g, broken)) {
      h.logBillingEvent(new zzlq());
      h.logCustomEvent(new zzkd());
      h.logLoggingEvent(new zzjz());
      // Null events are skipped.
      h.logCustomEvent(null);
      h.logLoggingEvent(null);
    }
    // Only the three non-null events logged through g reach its transport.
    assertEquals(3, ((billing.ConfigBuilder) g.extra).transport.sent.size());
  }

  @Test
  public void markupVisitorSkipsHandledChildren() {
    List<HtmlTag> handled = new ArrayList<>();
    var registry = new MarkwonHtmlRenderer();
    registry.handlers.put("b", (r, reg, tag) -> handled.add(tag));
    var outer = new BlockImpl("b", 9, new ArrayList<>(List.of(new BlockImpl("b", 9, null))));
    var deep = new BlockImpl("b", 9, null);
    // Tags with end 9 are closed; NO_END marks a tag without a close, which is never handed to a
    // handler.
    var p = new BlockImpl("p", 9, new ArrayList<>(List.of(new BlockImpl("b", HtmlTag.NO_END, null), outer, new BlockImpl("i", 9, null),
        new BlockImpl("s", 9, new ArrayList<>(List.of(deep))))));
    new GenericHolder(null, 0, registry, false).visitNodes(List.of(p, new BlockImpl("b", HtmlTag.NO_END, null)));
    // A handled tag's children are not visited, so the inner b of outer is skipped, while deep is
    // found through the unhandled s tag.
    assertEquals(List.of(outer, deep), handled);
  }

  @Test
  public void fetchCallbacksIgnoreStale() {
    List<String> calls = new ArrayList<>();
    var loader = new SourceGenerator();
    loader.helper = new DecodeHelper();
    loader.helper.diskCacheStrategy = new DiskCacheStrategy(DataSource.REMOTE);
    loader.cb = new DataFetcherGenerator.FetcherReadyCallback() {
      public void onDataFetcherFailed(Key k, Exception e, DataFetcher f, DataSource s) { calls.add("failed " + e.getMessage() + s); }
      public void onDataFetcherReady(Key k, Object d, DataFetcher f, DataSource s, Key o) { calls.add("ready " + d + s); }
      public void reschedule() { calls.add("reschedule " + loader.dataToCache); }
    };
    // Each LoadData reports its own data source, which shows up in the callback strings.
    ModelLoader.LoadData remote = new ModelLoader.LoadData(null, () -> DataSource.REMOTE), local = new ModelLoader.LoadData(null, () -> DataSource.LOCAL);
    GenericHolder r = new GenericHolder(remote, 0, loader, false), l = new GenericHolder(local, 0, loader, false);
    // loader.loadData is still unset, so callbacks from r are ignored as stale.
    r.onDataReady("stale");
    r.onLoadFailed(new Exception("stale"));
    loader.loadData = remote;
    // A holder whose LoadData is not the loader's current one is ignored.
    l.onDataReady("stale");
    r.onLoadFailed(new Exception("x"));
    // Null data is handed straight to onDataFetcherReady, without being cached.
    r.onDataReady(null);
    // The strategy was built for REMOTE, so remote data is kept in dataToCache and the loader
    // reschedules instead of reporting ready.
    r.onDataReady("data");
    loader.loadData = local;
    // LOCAL data isn't cached this way and goes straight to ready.
    l.onDataReady("d");
    assertEquals(List.of("failed xREMOTE", "ready nullREMOTE", "reschedule data", "ready dLOCAL"), calls);
  }

  @Test
  public void encodeWriteBitmapCancel() throws Exception {
    List<Bitmap> recycled = new ArrayList<>();
    Object[] seen = new Object[1];
    Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    BitmapPool rec = recycled::add;
    var g = new GenericHolder(rec, 0, new Encoder() {
      public int getEncodedSize(Options o) { return 7; }
      public boolean encode(Object d, File f, Options o) { seen[0] = d; return true; }
    }, false);
    // A BitmapDrawable resource is unwrapped into a BitmapResource that pairs its bitmap with the
    // pool, and that is passed to the inner encoder.
    assertTrue(g.encode((Resource) () -> new BitmapDrawable(null, bitmap), null, null));
    com.bumptech.glide.load.resource.bitmap.BitmapResource res = (com.bumptech.glide.load.resource.bitmap.BitmapResource) seen[0];
    assertTrue(res.bitmap == bitmap && res.recycler == rec && g.getEncodedSize(null) == 7);

    com.bumptech.glide.util.ExceptionCatchingInputStream stream = new com.bumptech.glide.util.ExceptionCatchingInputStream(new InputStream() {
      public int read() throws IOException { throw new IOException("read"); }
    });
    var w = new GenericHolder(null, 0, stream, false);
    // No read failed yet, so onDecodeComplete does nothing.
    w.onDecodeComplete(rec, bitmap);
    // ExceptionCatchingInputStream keeps the IOException instead of throwing it from read.
    stream.read();
    // After a failed read, onDecodeComplete puts the bitmap back into the pool and then throws the
    // stored exception. That is why recycled holds the bitmap only once.
    assertEquals("read", assertThrows(IOException.class, () -> w.onDecodeComplete(rec, bitmap)).getMessage());
    assertEquals(List.of(bitmap), recycled);

    var task = new CancellableTask(null);
    ScheduledFuture f = Executors.newSingleThreadScheduledExecutor().schedule(task, 1, TimeUnit.HOURS);
    // cancel stops the scheduled future and also flags the task itself.
    new GenericHolder(task, f).cancel();
    assertTrue(f.isCancelled() && task.cancelled);
  }
}
