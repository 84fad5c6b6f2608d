/*
 * Tests MultiHandler, a class that acts by constructor: a gzip byte reader, a LaTeX settings XML
 * loader, a number-with-unit parser, a stream-to-file encoder, a port chooser, a gRPC GET path
 * builder, loader factories, a header printer, a credential callback and a sign-in method sorter.
 */
package app.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.tasks.*;
import com.google.firebase.auth.SignInMethodQueryResult;
import latex.ResourceParseException;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import rpcinternal.*;
import rpctransport.*;
import io.noties.markwon.image.ImageSize;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerTest {
  @Test
  public void gzipReader() {
    byte[] source = new byte[1300];
    for (int i = 0; i < source.length; i++) source[i] = (byte) i;
    var b = new GzipBuffer(new ReadableBuffer(source));
    // Five bytes are still waiting in the inflater input, ahead of the 1300 source bytes.
    b.inflaterInput = new byte[] {0x34, 0x12, 7, 8, 9};
    b.inflaterInputEnd = 5;
    var h = new MultiHandler(b, 0);
    // available counts 5 + 1300 = 1305. The short is read little-endian, so 0x34, 0x12 gives
    // 0x1234.
    assertEquals(List.of(1305, 0x1234), List.of(h.available(), h.readUnsignedShort()));
    MultiHandler.skipBytes(h, 1202);
    // The skip uses the 3 remaining inflater bytes and then 1199 source bytes, so the next byte is
    // source[1199]. Then available is 1305 - 2 - 1202 = 101, and bytesConsumed is 2 + 1202 + 1 =
    // 1205.
    assertEquals(List.of(101, 1199 & 255, 1205), List.of(h.available(), h.readUnsignedByte(), b.bytesConsumed));
    var crc = new CRC32();
    crc.update(b.inflaterInput);
    crc.update(source, 0, 1200);
    // The CRC covers every byte read, whether inflater input or source, in the order it was read.
    assertEquals(crc.getValue(), b.crc.getValue());
  }

  static MultiHandler tex(String xml) {
    return new MultiHandler(new ByteArrayInputStream(xml.getBytes()), "f.xml");
  }

  static void badMap(String map, boolean formula, String text) {
    String kind = formula ? "CharacterToFormulaMappings" : "CharacterToSymbolMappings";
    MultiHandler h = tex("<T><" + kind + ">" + map + "</" + kind + "></T>");
    String m = assertThrows(ResourceParseException.class, () -> {
      // Both loaders fill tables of 128 entries indexed by the mapped character.
      if (formula) h.loadFormulaMappings(new String[128], null);
      else h.loadSymbolMappings(new String[128], null);
    }).getMessage();
    assertTrue(m, m.contains(text));
  }

  @Test
  public void texSettings() {
    String[] sym = new String[128], text = new String[128], form = new String[128];
    text['-'] = "keep";
    MultiHandler h = tex("<T><CharacterToSymbolMappings><Map char='+' symbol='plus' text='t'/><Map char='-' symbol='minus'/>"
        + "</CharacterToSymbolMappings><CharacterToFormulaMappings><Map char='A' formula='alpha' text='a'/></CharacterToFormulaMappings></T>");
    h.loadSymbolMappings(sym, text);
    h.loadFormulaMappings(form, null);
    // A file with no mapping section leaves the tables unchanged.
    tex("<T/>").loadSymbolMappings(sym, null);
    // A symbol without a text attribute keeps the text already in the table ("keep" for '-').
    assertEquals(Arrays.asList("plus", "t", "minus", "keep", "alpha", null), Arrays.asList(sym['+'], text['+'], sym['-'], text['-'], form['A'], sym['A']));
    badMap("<Map symbol='s'/>", false, "'char' is missing");
    badMap("<Map char='ab' symbol='s'/>", false, "exactly 1 character");
    badMap("<Map char='a'/>", false, "'symbol'");
    badMap("<Map char='a' symbol='s'/>", true, "'formula'");
    // An XML error is reported with the file name first.
    assertTrue(assertThrows(ResourceParseException.class, () -> tex("<T>")).getMessage().startsWith("f.xml"));
  }

  @Test
  public void floatWithUnit() {
    ImageSize.Dimension v = MultiHandler.parseFloatWithUnit("12.5px"), w = MultiHandler.parseFloatWithUnit("-3");
    // The number may be signed and have a decimal point, and the unit is whatever follows it; with
    // no unit, unit is null.
    assertEquals(Arrays.asList(12.5f, "px", -3f, null), Arrays.asList(v.value, v.unit, w.value, w.unit));
    // A null input, a missing number or a malformed number gives null instead of throwing.
    for (String bad : new String[] {null, "px", "1.2.3em"}) assertNull(bad, MultiHandler.parseFloatWithUnit(bad));
  }

  @Test
  public void streamEncoder() throws Exception {
    var pool = new LruArrayPool();
    var h = new MultiHandler(pool, 0);
    byte[] data = new byte[70000];
    Arrays.fill(data, (byte) 5);
    File out = File.createTempFile("enc", null);
    // Copies the whole stream into the file, using the array pool for its buffer.
    assertTrue(h.encode(new ByteArrayInputStream(data), out, null));
    assertArrayEquals(data, Files.readAllBytes(out.toPath()));
    // Opening a directory as the output fails, and encode reports false instead of throwing.
    assertFalse(h.encode(new ByteArrayInputStream(data), out.getParentFile(), null));
  }

  @Test
  public void portQueryBuildToString() {
    var s = new ChannelSettings();
    var h = new MultiHandler(s, 0);
    s.securityMode = 1;
    int tls = h.getPort();
    s.securityMode = 2;
    // Security mode 1 gives port 443 and mode 2 gives 80; any other mode fails an assertion.
    assertEquals(List.of(443, 80), List.of(tls, h.getPort()));
    s.securityMode = 3;
    assertThrows(AssertionError.class, h::getPort);

    var stream = new ClientStream();
    stream.method = new rpc.RpcMethod("svc/M");
    stream.transportState = new TransportStream();
    var sender = new MultiHandler(stream, 0);
    // Without a payload the path is "/" plus the method name and GET is off.
    sender.sendPayload(null, null);
    assertEquals("/svc/M false", stream.transportState.path + " " + stream.useGet);
    sender.sendPayload(null, new byte[] {1, 2, 3});
    // With a payload, GET is used and the payload goes into the query as base64: bytes 1, 2, 3
    // give "AQID".
    assertEquals("/svc/M?AQID true", stream.transportState.path + " " + stream.useGet);

    assertEquals(7, ((models.TypedLoader) new MultiHandler(12).build(null)).options.value);
    MultiHandler inner = ((loaders.WrappedLoader) new MultiHandler(16).build(null)).source;
    // Kind 16 wraps an inner handler of kind 13 that holds a model cache.
    assertTrue(inner.kind == 13 && inner.source instanceof com.bumptech.glide.load.model.ModelCache);
    net.HeadersBuilder hb = new net.HeadersBuilder();
    hb.entries.addAll(List.of("a", "1", "b"));
    // A trailing name with no value is left out of the printed headers.
    assertEquals("a: 1\n", new MultiHandler(hb).toString());
  }

  @Test
  public void credentialCallback() {
    TaskCompletionSource ok = new TaskCompletionSource(), bad = new TaskCompletionSource();
    Exception e = new androidx.credentials.exceptions.ClearCredentialException("x");
    new MultiHandler(ok, 0).onResult(null);
    new MultiHandler(bad, 0).onError(e);
    // onResult completes the task, and onError fails it with the same exception.
    assertTrue(ok.getTask().isSuccessful() && bad.getTask().getException() == e);
  }

  static Task methods(MultiHandler h, List<String> m) {
    return (Task) h.then(Tasks.forResult((SignInMethodQueryResult) () -> m));
  }

  @Test
  public void signInMethodOrder() {
    List<AuthUI.IdpConfig> providers = new ArrayList<>();
    for (String id : new String[] {"password", "google.com", "emailLink", "phone", "github.com"}) providers.add(new AuthUI.IdpConfig(id, null));
    var h = new MultiHandler(new FlowParameters("app", providers, null, 0, -1, null, null, true, false, false, false, null, null, null), 0);
    assertEquals(List.of("google.com", "password", "github.com", "phone", "emailLink"),
        methods(h, List.of("phone", "password", "twitter.com", "github.com", "google.com")).getResult());
    assertEquals(List.of("emailLink"), methods(h, List.of("emailLink")).getResult());
    // A null method list gives an empty result.
    assertEquals(List.of(), methods(h, null).getResult());
    // When no returned method is configured, the task fails with a FirebaseUiException whose error
    // code is 3.
    assertEquals(3, ((FirebaseUiException) methods(h, List.of("facebook.com")).getException()).getErrorCode());
  }
}
