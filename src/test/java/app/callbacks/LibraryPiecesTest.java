/*
 * Tests several callback and helper classes from different libraries. They include the active
 * resource cache, pending ad handling, the kinds of BackgroundTask, inset listeners, Task
 * continuations, graph adjacency functions, temp-file helpers and comparators. Many classes choose
 * their behaviour by a kind number passed to the constructor.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowInsets;
import android.widget.Button;

import androidx.core.view.WindowInsetsCompat;

import java.nio.file.*;
import java.nio.file.attribute.*;
import java.util.*;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.tasks.*;
import com.google.android.material.checkbox.PlatformCalls;
import com.google.common.graph.*;
import com.google.firebase.auth.*;
import com.google.firebase.firestore.core.*;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.model.Document;
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference;
import com.bumptech.glide.load.engine.EngineResource;
import com.bumptech.glide.load.engine.EngineResource.ResourceListener;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
  @Test
  public void resourceCache() {
    List<Object> released = new ArrayList<>();
    var m = new TestItemManager(new f1.ServiceLocator());
    m.pendingIds = (ResourceListener) (k, r) -> released.add(r.resource.get() + " " + r.isMemoryCacheable + r.isRecyclable);
    HashMap map = (HashMap) m.cache;
    com.bumptech.glide.load.Key k = new app.cache.keys.ObjectKey("k");
    m.cacheResource(k, new EngineResource(() -> "old", true, true, k, null));
    ResourceWeakReference old = (ResourceWeakReference) map.get(k);
    var current = new EngineResource(() -> "new", true, true, k, null);
    // Caching a key again replaces its weak reference and clears the old one, whose get() then
    // returns null.
    m.cacheResource(k, current);
    ResourceWeakReference now = (ResourceWeakReference) map.get(k);
    assertTrue(old.get() == null && now.get() == current);
    // Releasing a reference removes its key's entry even though the reference was replaced. The
    // old one no longer holds a resource, so the listener isn't called.
    m.releaseResource(old);
    assertTrue(map.isEmpty());
    m.cacheResource(k, new EngineResource(() -> "no", false, true, k, null));
    // A resource that is not memory-cacheable is dropped without calling the listener.
    m.releaseResource((ResourceWeakReference) map.get(k));
    m.releaseResource(now);
    // Only the current reference reaches the listener, rewrapped as memory-cacheable and not
    // recyclable.
    assertEquals(List.of("new truefalse"), released);
  }

  @Test
  public void pendingAd() {
    List<Object> told = new ArrayList<>();
    f1.AdsService ads = new f1.AdsService();
    ads.pendingAdListener = told::add;
    var m = new TestItemManager();
    m.allQuestions = m;
    m.pendingIds = new HashSet<>();
    m.questions = ads;
    d1.PendingAd first = new d1.PendingAd(), quiet = new d1.PendingAd();
    m.setPendingAd(first);
    m.setPendingAd(quiet);
    // While an ad is pending, a further setPendingAd leaves it in place.
    assertSame(first, m.cache);
    m.cache = null;
    ((HashSet) m.pendingIds).add(1);
    m.setPendingAd(quiet);
    // With no pending ad and a non-empty id set, the new ad is stored. Across the three calls, the
    // ads listener heard only of the first ad.
    assertTrue(m.cache == quiet && told.equals(List.of(first)));
  }

  @Test
  public void backgroundTaskKinds4To8() {
    Object[] got = new Object[1];
    var client = new FirestoreClient();
    var reader = new BundleReader();
    reader.namedQueries.put("q", "query");
    TaskCompletionSource wrote = new TaskCompletionSource(), named = new TaskCompletionSource();
    var done = new Semaphore(0);
    Throwable[] error = new Throwable[1];
    // The kind chooses the action. 4 hands the value to the listener, 5 loads the reader's named
    // queries into the client, 6 records the writes and completes wrote, and 7 returns the named
    // query "q".
    new BackgroundTask(new AsyncEventListener((v, e) -> got[0] = v), 4, "v", null).run();
    new BackgroundTask(client, 5, reader, null).run();
    new BackgroundTask(client, 6, List.of("w"), wrote).run();
    new BackgroundTask(client, 7, "q", named).run();
    // Kind 8 runs the Runnable, keeps whatever it throws in error, and releases one permit on
    // done.
    new BackgroundTask((Runnable) () -> { throw new IllegalStateException("x"); }, 8, error, done).run();
    assertEquals(List.of("v", "x", List.of("w"), true, "query", 1), List.of(got[0], error[0].getMessage(), client.writes,
        wrote.getTask().isSuccessful(), named.getTask().getResult(), done.availablePermits()));
  }

  static WindowInsetsCompat insets() {
    return WindowInsetsCompat.toWindowInsetsCompat(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(1, 2, 3, 4)).build());
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void insetsAndFirstToken() {
    com.jalleren.s.FullScreenImageActivity activity = Robolectric.buildActivity(com.jalleren.s.FullScreenImageActivity.class).get();
    var v = new View(activity);
    for (int kind = 0; kind <= 7; kind++) {
      v.setPadding(9, 9, 9, 9);
      WindowInsetsCompat in = insets();
      // Each kind returns the insets unchanged and sets left, right and bottom padding from the
      // system bars (1, 3, 4). Only kind 7 also sets top padding (2); the others keep 9.
      assertSame(in, new LibraryCallbackAdapter(kind).onApplyWindowInsets(v, in));
      assertEquals(List.of(1, kind == 7 ? 2 : 9, 3, 4), List.of(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()));
    }
    var p = new MarginLayoutParams(10, 10);
    p.setMargins(5, 0, 0, 6);
    var close = new Button(activity);
    close.setLayoutParams(p);
    // Left and bottom margins stay as they were. Top and right become the inset plus 30 px on this
    // xhdpi screen: 2 gives 32, 3 gives 33.
    new androidx.privacysandbox.ads.adservices.java.internal.MultiCallback(activity, close, 0).onApplyWindowInsets(close, insets());
    p = (MarginLayoutParams) close.getLayoutParams();
    assertEquals(List.of(5, 32, 33, 6), List.of(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin));

    var a = new LibraryCallbackAdapter(0);
    // The continuation yields the first element of the list, null for an empty list, and passes a
    // failed task's exception on.
    assertEquals("a", ((Task) a.then(Tasks.forResult(List.of("a", "b")))).getResult());
    Task empty = (Task) a.then(Tasks.forResult(List.of()));
    assertTrue(empty.isSuccessful() && empty.getResult() == null);
    var e = new Exception("e");
    assertSame(e, ((Task) a.then(Tasks.forException(e))).getException());
  }

  static Task link(Object credential, Task signIn) throws Exception {
    return (Task) new androidx.privacysandbox.ads.adservices.java.internal.MultiCallback(credential, new com.firebase.ui.auth.IdpResponse(null, false), 0).then(signIn);
  }

  @Test
  public void linkContinuation() throws Exception {
    var user = new FirebaseUser("u@x", "u", null);
    var signIn = new AuthResult(user, null, true);
    // With no credential to link, the sign-in result is returned unchanged.
    assertSame(signIn, link(null, Tasks.forResult(signIn)).getResult());
    var credential = new AuthCredential() {};
    var failure = new Exception("no");
    // With a credential, a failed sign-in rethrows the same exception from then.
    assertSame(failure, assertThrows(Exception.class, () -> link(credential, Tasks.forException(failure))));
  }

  @Test
  public void graphAndTempFiles() throws Exception {
    MutableNetwork<String, String> net = NetworkBuilder.undirected().build();
    net.addEdge("n1", "n2", "e");
    // Kind 0 maps an edge to the node opposite "n1".
    assertEquals("n2", new AdjacencyFunction(ImmutableNetwork.copyOf(net), "n1", 0).apply("e"));
    MutableValueGraph<String, Integer> g = ValueGraphBuilder.directed().build();
    g.putEdgeValue("n1", "n2", 5);
    g.addNode("n3");
    AdjacencyFunction f = new AdjacencyFunction(ImmutableValueGraph.copyOf(g), "n1", 1);
    // Kind 1 maps a node to the value of its edge from "n1", or null where no edge exists.
    assertEquals(Arrays.asList(5, null), Arrays.asList(f.apply("n2"), f.apply("n3")));

    Path dir = Files.createTempDirectory("a2");
    // The helpers create the file or directory with the given POSIX permissions, and temp files
    // get the prefix and a ".tmp" suffix.
    Path file = PlatformCalls.createTempFile(dir, "pre", new FileAttribute[] {PosixFilePermissions.asFileAttribute(PlatformCalls.ownerReadWrite())});
    Path sub = PlatformCalls.createTempDirectory(dir, new FileAttribute[] {PosixFilePermissions.asFileAttribute(PlatformCalls.ownerAll())});
    assertTrue(file.getFileName().toString().startsWith("pre") && file.toString().endsWith(".tmp") && Files.isDirectory(sub));
    assertEquals("rw------- rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(file)) + " "
        + PosixFilePermissions.toString(Files.getPosixFilePermissions(sub)));
  }

  @Test
  public void comparatorsAndContinuation() {
    List<ProductDetails> points = new ArrayList<>();
    for (String id : new String[] {"point_100", "point_x", "point_20", "point_0"}) points.add(new ProductDetails(id, "inapp", id));
    points.sort(new MultiComparator(new MainCallbacks(null, 0), 0));
    // Kind 0 orders point products by their numeric suffix, ascending, and puts a suffix that
    // isn't a number first.
    assertEquals(List.of("point_x", "point_0", "point_20", "point_100"), points.stream().map(p -> p.productId).toList());
    Document a = new Document("a"), b = new Document("b");
    // Kind 3 breaks a tie from the inner comparator by comparing the document keys, so b comes
    // after a.
    assertTrue(new MultiComparator((Comparator) (x, y) -> 0, 3).compare(b, a) > 0);

    app.pipeline.SuspendingContinuation c = new app.pipeline.SuspendingContinuation(null);
    c.state = 5;
    c.invokeSuspend("r");
    // invokeSuspend stores the result and sets the sign bit of state, the usual marker for a
    // coroutine label.
    assertEquals(List.of("r", 5 | Integer.MIN_VALUE), List.of(c.result, c.state));
  }
}
