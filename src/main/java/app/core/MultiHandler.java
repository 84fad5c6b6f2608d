/*
 * Bundles unrelated behaviors in one class: the int kind picks the meaning, and each method casts
 * the single source object to the type it needs. The constructors fill source per kind with a
 * parsed XML root, a header name/value array, rate dialog settings, a nested handler or any object
 * passed in. The byte-reading methods share a GzipBuffer source. They drain its buffered window
 * before its unprocessed input and keep its CRC and consumed count in step. The other methods
 * complete a task source, order sign-in providers, pick a transport port, send request headers or
 * copy a stream into a file.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;

import app.callbacks.GenericHolder;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseUiException;

import com.firebase.ui.auth.data.model.FlowParameters;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.io.BaseEncoding;
import com.google.firebase.auth.SignInMethodQueryResult;

import components.Component;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;

import latex.ResourceParseException;

import loaders.WrappedLoader;

import manager.FailureListener;

import models.ModelOptions;
import models.TypedLoader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;


import rpc.RequestHeaders;

import rpcinternal.GzipBuffer;
import net.HeadersBuilder;
import rpcinternal.ServiceLocator;

import rpctransport.ChannelSettings;
import rpctransport.ClientStream;
import rpctransport.TransportStream;

import tracing.Trace;

import io.noties.markwon.image.ImageSize;

public final class MultiHandler
        implements CredentialManagerCallback, Component, ModelLoaderFactory, Encoder, Continuation, FailureListener {

    /**
     * Records which constructor branch ran, and so which cast of source is valid; build and
     * toString switch on it.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor and kind. A method whose cast does not match it
     * throws ClassCastException.
     */
    public final Object source;

    public MultiHandler(int kind) {
        this.kind = kind;
        // Kind 16 nests a kind 13 handler, which is the type build's default branch casts source
        // to. Any kind not listed gets ServiceLocator.INSTANCE.
        switch (kind) {
            case 12:
                this.source = new ModelOptions(7);
                break;
            case 13:
                this.source = new ModelCache(500L);
                break;
            case 16:
                this.source = new MultiHandler(13);
                break;
            default:
                this.source = ServiceLocator.INSTANCE;
                break;
        }
    }
    public static MultiHandler instance;

    /**
     * Takes source unchanged, leaving the caller to match kind to the type that later casts
     * expect.
     */
    public MultiHandler(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public MultiHandler(Context context, int kind) {
        this.kind = kind;
        // Kind 9 wraps the context in a GenericHolder. Any other kind stores fresh rate settings
        // with enabled true and hasAgreed false.
        switch (kind) {
            case 9:
                this.source = new GenericHolder(context);
                break;
            default:
                RateSettings locDialogOptions = new RateSettings();
                locDialogOptions.enabled = true;
                locDialogOptions.hasAgreed = false;
                this.source = locDialogOptions;
                context.getApplicationContext();
                break;
        }
    }


    public MultiHandler(HeadersBuilder builder) {
        this.kind = 8;
        ArrayList arrayList = builder.entries;
        // Always kind 8. The entries list is copied into a new String array, so later changes to
        // the builder do not show in toString.
        this.source = arrayList.toArray(new String[arrayList.size()]);
    }

    public MultiHandler(InputStream inputStream, String fileName) {
        this.kind = 18;
        // Parses the whole stream at once, with the factory set to ignore element-content
        // whitespace and comments, and keeps only the root element for the mapping loaders.
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        try {
            newInstance.setIgnoringElementContentWhitespace(true);
            newInstance.setIgnoringComments(true);
            this.source = newInstance.newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (Exception e) {
            // Any parser or I/O failure is rethrown as ResourceParseException carrying the file
            // name.
            throw new ResourceParseException(fileName, e);
        }
    }

    // Skips bytes, first from the buffered input, then from the source, feeding all into the CRC.
    public static void skipBytes(MultiHandler handler, int length) {
        int min;
        GzipBuffer buffer = (GzipBuffer) handler.source;
        int buffered = buffer.inflaterInputEnd - buffer.inflaterInputStart;
        CRC32 crc32 = buffer.crc;
        // Example: with 100 bytes in the window and length 300, the first 100 come from
        // inflaterInput and the other 200 are read from unprocessed in a single chunk.
        if (buffered > 0) {
            min = Math.min(buffered, length);
            crc32.update(buffer.inflaterInput, buffer.inflaterInputStart, min);
            buffer.inflaterInputStart += min;
        } else {
            min = 0;
        }
        int remaining = length - min;
        if (remaining > 0) {
            // Bytes past the window are read rather than skipped because each one still has to
            // pass through the CRC. The 512-byte scratch array bounds each copy.
            byte[] chunk = new byte[512];
            int skipped = 0;
            while (skipped < remaining) {
                int count = Math.min(remaining - skipped, 512);
                buffer.unprocessed.readBytes(chunk, 0, count);
                crc32.update(chunk, 0, count);
                skipped += count;
            }
        }
        // Counts the full requested length, including the part taken from the window.
        buffer.bytesConsumed += length;
    }

    /**
     * Only the first occurrence is moved, to the front or the back. If item is absent, the list is
     * left unchanged.
     */
    public static void moveItem(ArrayList list, String item, boolean toFront) {
        // remove(Object) reports whether anything was removed, so an absent item is never added.
        if (list.remove(item)) {
            if (toFront) {
                list.add(0, item);
            } else {
                list.add(item);
            }
        }
    }

    /**
     * Splits a size string at its last digit: the text up to that digit is parsed as the number,
     * and anything after it becomes the unit. For example, "12.5px" finds '5' at index 3, parses
     * "12.5" and keeps unit "px", while "40" gives unit null. Empty, null, digitless or
     * unparseable text such as "a1" returns null.
     */
    public static ImageSize.Dimension parseFloatWithUnit(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ImageSize.Dimension result = null;
        int length = text.length();
        int last = length - 1;
        for (int index = last; index > -1; index--) {
            if (Character.isDigit(text.charAt(index))) {
                int end = index + 1;
                try {
                    // The unit is null rather than empty when the text ends in a digit.
                    result = new ImageSize.Dimension(Float.parseFloat(text.substring(0, end)), index == last ? null : text.substring(end, length));
                } catch (NumberFormatException unused) {
                }
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool bufferPool = (ArrayPool) this.source;
        byte[] buffer = bufferPool.get(65536, byte[].class);
        FileOutputStream fileOutputStream = null;
        boolean success = false;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        break;
                    }
                }
                fileOutputStream.close();
                success = true;
            } catch (IOException e) {
                // Failures while opening, writing or closing produce nothing but a debug log, so
                // callers see only the false result.
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
            return success;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            bufferPool.put(buffer);
        }
    }

    /** Security mode 1 is TLS (port 443), 2 is PLAINTEXT (port 80). */
    private static String securityModeName(int mode) {
        return mode == 1 ? "TLS" : mode == 2 ? "PLAINTEXT" : "null";
    }

    public int getPort() {
        ChannelSettings settings = (ChannelSettings) this.source;
        // securityMode is shifted down by one, so 1 gives 443 and 2 gives 80. Any other value
        // throws AssertionError; mode 3, for example, gives the message "null not handled".
        int mode = settings.securityMode - 1;
        if (mode != 0) {
            if (mode == 1) {
                return 80;
            }
            throw new AssertionError(securityModeName(settings.securityMode).concat(" not handled"));
        }
        return 443;
    }

    /**
     * Source must be the root element from the XML constructor. Reads each Map element under the
     * first CharacterToSymbolMappings element and stores its symbol at the index of its one char
     * in strArr. A non-empty text also goes into strArr2 when that array is given. A missing or
     * empty char or symbol, or a char longer than one character, throws ResourceParseException. An
     * absent section changes nothing. For example, a Map with char "+" and symbol "plus" sets
     * strArr[43]. Both arrays must be longer than the highest char code used.
     */
    public void loadSymbolMappings(String[] strArr, String[] strArr2) {
        String str;
        String text;
        Element item = (Element) ((Element) this.source).getElementsByTagName("CharacterToSymbolMappings").item(0);
        if (item != null) {
            NodeList elementsByTagName = item.getElementsByTagName("Map");
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element element = (Element) elementsByTagName.item(i);
                String attribute = element.getAttribute("char");
                String attribute2 = element.getAttribute("symbol");
                String attribute3 = element.getAttribute("text");
                if (!attribute.equals("")) {
                    if (!attribute2.equals("")) {
                        if (attribute.length() == 1) {
                            str = attribute2;
                            text = attribute3;
                        } else {
                            throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "char", "must have a value that contains exactly 1 character!");
                        }
                    } else {
                        throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "symbol", null);
                    }
                } else {
                    throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "char", null);
                }
                // Later Map entries for the same char overwrite earlier ones.
                strArr[attribute.charAt(0)] = str;
                if (strArr2 != null && !text.equals("")) {
                    strArr2[attribute.charAt(0)] = text;
                }
            }
        }
    }

    /**
     * Same walk as loadSymbolMappings, but over CharacterToFormulaMappings: it reads a formula
     * attribute instead of symbol and names that attribute in the error.
     */
    public void loadFormulaMappings(String[] strArr, String[] strArr2) {
        String str;
        String text;
        Element item = (Element) ((Element) this.source).getElementsByTagName("CharacterToFormulaMappings").item(0);
        if (item != null) {
            NodeList elementsByTagName = item.getElementsByTagName("Map");
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element element = (Element) elementsByTagName.item(i);
                String attribute = element.getAttribute("char");
                String attribute2 = element.getAttribute("formula");
                String attribute3 = element.getAttribute("text");
                if (!attribute.equals("")) {
                    if (!attribute2.equals("")) {
                        if (attribute.length() == 1) {
                            str = attribute2;
                            text = attribute3;
                        } else {
                            throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "char", "must have a value that contains exactly 1 character!");
                        }
                    } else {
                        throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "formula", null);
                    }
                } else {
                    throw new ResourceParseException("TeXFormulaSettings.xml", element.getTagName(), "char", null);
                }
                strArr[attribute.charAt(0)] = str;
                if (strArr2 != null && !text.equals("")) {
                    strArr2[attribute.charAt(0)] = text;
                }
            }
        }
    }

    /**
     * Takes the next byte from the inflaterInput window when it holds any, otherwise from
     * unprocessed, and feeds it to the CRC and the consumed count either way.
     */
    public int readUnsignedByte() {
        int i;
        GzipBuffer buffer = (GzipBuffer) this.source;
        if (buffer.inflaterInputEnd - buffer.inflaterInputStart > 0) {
            // Masking with 255 turns the signed byte into a value from 0 to 255; byte -1 becomes
            // 255.
            i = buffer.inflaterInput[buffer.inflaterInputStart] & 255;
            buffer.inflaterInputStart++;
        } else {
            i = buffer.unprocessed.readUnsignedByte();
        }
        buffer.crc.update(i);
        buffer.bytesConsumed++;
        return i;
    }

    // Little-endian: the first byte read is the low byte.
    public int readUnsignedShort() {
        // Java evaluates the left operand first, so bytes 0x34 then 0x12 yield 0x1234.
        return readUnsignedByte() | (readUnsignedByte() << 8);
    }

    public int available() {
        GzipBuffer buffer = (GzipBuffer) this.source;
        // Counts the bytes left in the window plus the readable bytes in unprocessed, without
        // consuming any.
        return (buffer.inflaterInputEnd - buffer.inflaterInputStart) + buffer.unprocessed.readableBytes;
    }

    /**
     * Builds the request path as "/" plus the method's full name and writes the headers with it.
     * With a payload, the stream is switched to GET and the payload is base64-encoded into the
     * query; bytes 1, 2, 3, for example, give "?AQID". A null payload leaves the path bare.
     */
    public void sendPayload(RequestHeaders headers, byte[] payload) {
        Trace.begin();
        try {
            ClientStream stream = (ClientStream) this.source;
            StringBuilder sb = new StringBuilder("/");
            sb.append(stream.method.fullMethodName);
            String uri = sb.toString();
            if (payload != null) {
                ((ClientStream) this.source).useGet = true;
                uri = uri + "?" + BaseEncoding.base64().encode(payload);
            }
            ClientStream clientStream = ((ClientStream) this.source);
            // Holding the transport state's lock keeps this header write from interleaving with
            // other code that takes the same lock.
            synchronized (clientStream.transportState.lock) {
                TransportStream.writeHeaders(clientStream.transportState, headers, uri);
            }
        } catch (Throwable th) {
            // The original throwable is rethrown unchanged, with any failure of the trace step
            // attached as suppressed.
            try {
                Trace.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Trace.impl.getClass();
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Kind 12 wraps the ModelOptions. Every other kind needs a MultiHandler source, as kind 16
        // builds, and wraps that.
        switch (this.kind) {
            case 12:
                return new TypedLoader((ModelOptions) this.source, 1);
            default:
                return new WrappedLoader((MultiHandler) this.source);
        }
    }

    @Override
    public void onError(Object obj) {
        ClearCredentialException e = (ClearCredentialException) obj;
        ((TaskCompletionSource) this.source).setException(e);
    }

    @Override
    public void onResult(Object obj) {
        Void result = (Void) obj;
        ((TaskCompletionSource) this.source).setResult(result);
    }

    @Override
    public Object then(Task task) {
        Task result;
        List<String> signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
        if (signInMethods == null) {
            signInMethods = new ArrayList<>();
        }
        List list2 = ((FlowParameters) this.source).providers;
        // Collects the provider ids configured in the flow parameters, for the membership checks
        // below.
        ArrayList arrayList = new ArrayList(list2.size());
        for (AuthUI.IdpConfig provider : (List<AuthUI.IdpConfig>) list2) {
            arrayList.add(provider.getProviderId());
        }
        ArrayList arrayList2 = new ArrayList(signInMethods.size());
        for (String method : signInMethods) {
            // Known provider ids map to themselves; any other id passes through unchanged.
            String mappedProvider;
            switch (method) {
                case "twitter.com":
                    mappedProvider = "twitter.com";
                    break;
                case "google.com":
                    mappedProvider = "google.com";
                    break;
                case "facebook.com":
                    mappedProvider = "facebook.com";
                    break;
                case "phone":
                    mappedProvider = "phone";
                    break;
                case "password":
                    mappedProvider = "password";
                    break;
                case "github.com":
                    mappedProvider = "github.com";
                    break;
                case "emailLink":
                    mappedProvider = "emailLink";
                    break;
                default:
                    mappedProvider = method;
                    break;
            }
            // Inserting at index 0 reverses the order: methods [password, google.com] give
            // [google.com, password] before the reordering below.
            if (arrayList.contains(mappedProvider)) {
                arrayList2.add(0, mappedProvider);
            }
        }
        // Offers email link when the flow allows it and the account has a password but no
        // email-link method.
        if (arrayList.contains("emailLink") && signInMethods.contains("password") && !signInMethods.contains("emailLink")) {
            arrayList2.add(0, "emailLink");
        }
        // The call fails with FirebaseUiException code 3 only when the task succeeded, the account
        // has methods, and none of them is allowed here.
        if (!task.isSuccessful() || !arrayList2.isEmpty() || signInMethods.isEmpty()) {
            // The order of these moves matters: password goes to the front, then google.com moves
            // ahead of it, and emailLink goes last. So [emailLink, password, google.com] becomes
            // [google.com, password, emailLink].
            moveItem(arrayList2, "password", true);
            moveItem(arrayList2, "google.com", true);
            moveItem(arrayList2, "emailLink", false);
            result = Tasks.forResult(arrayList2);
        } else {
            result = Tasks.forException(new FirebaseUiException(3));
        }
        return result;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                // Prints the header array as "name: value" lines, so [a, 1, b, 2] gives "a: 1\nb:
                // 2\n". An odd trailing entry is dropped because length / 2 rounds down.
                StringBuilder sb = new StringBuilder();
                String[] strArr = (String[]) this.source;
                int length = strArr.length / 2;
                for (int i = 0; i < length; i++) {
                    int i2 = i * 2;
                    String str = null;
                    sb.append((i2 < 0 || i2 >= strArr.length) ? null : strArr[i2]);
                    sb.append(": ");
                    int i3 = i2 + 1;
                    if (i3 >= 0 && i3 < strArr.length) {
                        str = strArr[i3];
                    }
                    sb.append(str);
                    sb.append("\n");
                }
                return sb.toString();
            case 19:
                // Kinds 19 and 20 append the request-manager fragment, cast to the fragment class
                // that each kind stores.
                return super.toString() + "{fragment=" + ((RequestManagerFragment) this.source) + "}";
            case 20:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.source) + "}";
            default:
                return super.toString();
        }
    }
}
