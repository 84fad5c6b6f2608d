/*
 * Acts as one of many small helpers, chosen by the kind given at construction, and keeps its state
 * in two untyped slots, payload and extra. The Level constructor (kind 10) logs HTTP/2 frames
 * through a Logger at a Level. Kind 2 builds an AttributeMap from pending overrides, and kind 15
 * is a grouped linked map with a sentinel head and a HashMap index. Kind 16 releases pooled
 * per-key locks, kind 27 keeps named buckets of model entries, and the billing constructor (kind
 * 8) sends log messages. Other slot pairs serve as Glide decode, encode and fetch callbacks. No
 * method checks kind; each casts the slots to the types it expects, so every call must match how
 * the holder was built.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.collection.ArrayMap;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.bumptech.glide.load.engine.DataCacheKey;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.SourceGenerator;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.common.base.Preconditions;

import app.core.MultiHandler;

import billing.BillingLogger;
import billing.ConfigBuilder;
import functions.MultiFunction;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.html.HtmlTagImpl;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;
import locks.LockEntry;
import locks.LockPool;
import net.HeadersBuilder;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Settings;
import okio.Buffer;
import okio.ByteString;
import pool.LinkedEntry;
import registry.ModelEntry;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import resource.Encoder;
import rpc.AttributeKey;
import rpc.AttributeMap;
import rpc.CancellableTask;
import rpc.Status;
import rpc.RpcMethod;
import transport.ClientTransport;
import transport.SettingId;
import web.RequestAddress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class GenericHolder implements BillingLogger,com.bumptech.glide.load.data.DataFetcher.DataCallback,Encoder, DecodeCallbacks
 {
    /**
     * Selects the role. Only toString reads it; the other methods depend on what the slots hold.
     */
    public final int kind;

    /**
     * Each method casts these slots on use. build and removeKey replace payload, and build also
     * clears extra.
     */
    public Object payload;
    public  Object extra;

    /**
     * Leaves both slots null; the boolean is ignored.
     */
    public GenericHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Frame direction 1 is INBOUND, 2 is OUTBOUND. */
    private static String directionName(int direction) {
        // Any other value prints the literal text null.
        return direction == 1 ? "INBOUND" : direction == 2 ? "OUTBOUND" : "null";
    }

    /**
     * Hex-dumps at most the first 64 bytes. A 100-byte buffer gives 128 hex digits followed by
     * "...", while 64 or fewer bytes give the whole buffer with no suffix.
     */
    public static String summarize(Buffer buffer) {
        long size = buffer.size();
        if (size <= 64) {
            return buffer.snapshot().hex();
        }
        return buffer.snapshot((int) Math.min(size, 64L)).hex() + "...";
    }

     /**
      * Each frame logger checks isEnabled first, so the message and hex dump are built only when
      * the logger accepts the level.
      */
     public void logDataFrame(int direction, int streamId, Buffer buffer, int length, boolean endStream) {
         if (isEnabled()) {
             ((Logger) this.payload).log((Level) this.extra, directionName(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + summarize(buffer));
         }
     }

     public void logGoAwayFrame(int direction, int lastStreamId, ErrorCode errorCode, ByteString debugData) {
         if (isEnabled()) {
             // The ByteString is copied into a Buffer only so that summarize can take it. The
             // length shows the full debug-data size even when the dump stops at 64 bytes.
             int length = debugData.size();
             Buffer buffer = new Buffer();
             buffer.write(debugData);
             ((Logger) this.payload).log((Level) this.extra, directionName(direction) + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorCode + " length=" + length + " bytes=" + summarize(buffer));
         }
     }

     public void logPingFrame(int direction, long data) {
         // The frame is always reported as a non-ack here, and data is printed as a decimal
         // number.
         if (isEnabled()) {
             ((Logger) this.payload).log((Level) this.extra, directionName(direction) + " PING: ack=false bytes=" + data);
         }
     }

     public void logRstStreamFrame(int direction, int streamId, ErrorCode errorCode) {
         if (isEnabled()) {
             ((Logger) this.payload).log((Level) this.extra, directionName(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode);
         }
     }

     public void logSettings(int direction, Settings settings) {
         if (isEnabled()) {
             Logger logger = (Logger) this.payload;
             Level level = (Level) this.extra;
             StringBuilder sb = new StringBuilder();
             sb.append(directionName(direction));
             sb.append(" SETTINGS: ack=false settings=");
             // EnumMap orders entries by SettingId declaration order. Only ids that Settings
             // reports as set are added, so each configured setting appears once.
             EnumMap enumMap = new EnumMap(SettingId.class);
             for (SettingId setting : SettingId.values()) {
                 if (settings.isSet(setting.id)) {
                     int id = setting.id;
                     enumMap.put(setting, Integer.valueOf(settings.get(id)));
                 }
             }
             sb.append(enumMap.toString());
             logger.log(level, sb.toString());
         }
     }

     public void logWindowsUpdate(int direction, int streamId, long increment) {
         if (isEnabled()) {
             ((Logger) this.payload).log((Level) this.extra, directionName(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment);
         }
     }

     /**
      * Reads the Logger from payload and the Level from extra, so it only works for holders whose
      * slots were filled that way, such as the Level constructor.
      */
     public boolean isEnabled() {
         return ((Logger) this.payload).isLoggable((Level) this.extra);
     }

    /**
     * Both three-argument constructors store their arguments unchanged; they differ only in
     * parameter order, and the boolean is ignored.
     */
    public GenericHolder(Object payload, int kind, Object extra, boolean unused) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    public GenericHolder(Object extra, Object payload, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Kind 17 keeps the Context in payload and the name image_manager_disk_cache in extra.
     */
    public GenericHolder(Context context) {
        this.kind = 17;
        this.payload = context;
        this.extra = "image_manager_disk_cache";
    }

    /**
     * The logger is named after ClientTransport. A null level fails at once in checkNotNull,
     * before anything is stored.
     */
    public GenericHolder(Level level) {
        this.kind = 10;
        Logger logger = Logger.getLogger(ClientTransport.class.getName());
        this.extra = Preconditions.checkNotNull(level, "level");
        this.payload = Preconditions.checkNotNull(logger, "logger");
    }

    /**
     * Kind 2 starts with no pending changes; extra stays null until set is first called.
     */
    public  GenericHolder(AttributeMap map) {
        this.kind = 2;
        this.payload = map;
    }

    /**
     * Pairs a task with its scheduled future so that cancel can flag the one and stop the other. A
     * null argument of either kind throws in checkNotNull.
     */
    public  GenericHolder(CancellableTask runnable, ScheduledFuture future) {
        this.kind = 5;
        this.payload = Preconditions.checkNotNull(runnable, "runnable");
        this.extra = Preconditions.checkNotNull(future, "future");
    }

    /**
     * Copies the address from another holder and wraps that holder's headers in a MultiHandler.
     * The source must carry a RequestAddress in payload and a HeadersBuilder in extra, or the
     * casts throw.
     */
    public GenericHolder(GenericHolder holder) {
        this.kind = 14;
        this.payload = (RequestAddress) holder.payload;
        HeadersBuilder headers = (HeadersBuilder) holder.extra;
        this.extra = new MultiHandler(headers);
    }

    public GenericHolder(Context context, zzku payload) {
        this.kind = 8;
        ConfigBuilder builder = new ConfigBuilder();
        // Any Throwable from initializing TransportRuntime or obtaining the transport is caught
        // and recorded as initFailed on the builder, so this constructor does not throw from this
        // step.
        try {
            TransportRuntime.initialize(context);
            // Asks for a transport named PLAY_BILLING_LIBRARY that carries zzlk messages with
            // proto encoding, using MultiFunction(12) as its transformer.
            builder.transport=(TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)).getTransport("PLAY_BILLING_LIBRARY", zzlk.class, Encoding.of("proto"), new MultiFunction(12));
        } catch (Throwable unused) {
            builder.initFailed = true;
        }
        this.extra = builder;
        this.payload = payload;
    }

    /**
     * Kind 3 always starts with Status.DEFAULT as its status.
     */
    public GenericHolder(Object obj) {
        this.kind = 3;
        this.payload = Preconditions.checkNotNull(Status.DEFAULT, "status");
        // Stores obj as given, with no null check, unlike the status stored in payload.
        this.extra = obj;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets checked exceptions pass through unchanged. The return type lets
        // callers write throw rethrow(th), so the statement ends the branch.
        throw (T) th;
    }

    public GenericHolder(int kind) {
        this.kind = kind;
        // Kinds 15, 16, 19, 26 and 27 get the slot types their methods expect; every other kind
        // gets two HashMaps.
        switch (kind){
            case 15:
                // The head entry has a null key. put links new groups just before it, evict moves
                // groups just after it, and removeLast and toString stop when they return to it.
                this.payload = new LinkedEntry(null);
                this.extra = new HashMap();
                break;
            case 16:
                this.payload = new HashMap();
                // release hands freed lock entries back to this pool, keeping at most 10.
                this.extra = new LockPool(0);
                break;
            case 19:
                this.payload = new AtomicLong();
                this.extra = new AtomicLong();
                break;
            case 26:
                this.payload = new AtomicReference();
                this.extra = new ArrayMap();
                break;
            case 27:
                this.payload = new ArrayList();
                this.extra = new HashMap();
                break;
            default:
                this.payload = new HashMap();
                this.extra = new HashMap();
                break;
        }
    }

    // Merges the pending entries into the attribute map and returns it.
    public final AttributeMap build() {
        // When set has recorded changes, the current map's entries are added to extra only for
        // keys not already there, so pending values win. For example, map {a=1,b=2} with set(b,5)
        // gives {a=1,b=5}. The result becomes payload and extra is cleared, so calling build again
        // with no new sets returns the same map object.
        if (((IdentityHashMap) this.extra) != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((AttributeMap) this.payload).entries.entrySet()) {
                if (!((IdentityHashMap) this.extra).containsKey(entry.getKey())) {
                    ((IdentityHashMap) this.extra).put((AttributeKey) entry.getKey(), entry.getValue());
                }
            }
            this.payload = new AttributeMap(((IdentityHashMap) this.extra));
            this.extra = null;
        }
        return (AttributeMap) this.payload;
    }

    /**
     * Pending values stay apart from payload until build. IdentityHashMap compares keys by
     * reference, so two distinct AttributeKey objects never replace each other.
     */
    public final void set(AttributeKey key, Object value) {
        if (((IdentityHashMap) this.extra) == null) {
            this.extra = new IdentityHashMap(1);
        }
        ((IdentityHashMap) this.extra).put(key, value);
    }

    /**
     * extra must already hold an ArrayList. A null method throws in checkNotNull before anything
     * is added.
     */
    public final void addMethod(RpcMethod method) {
        ((ArrayList) this.extra).add(Preconditions.checkNotNull(method, "method"));
    }

    /**
     * Tags not yet closed are skipped. A tag with a handler is handed over whole, and its children are
     * not visited here. Other tags recurse into their children, and null children count as empty.
     */
    public final void visitNodes(List<HtmlTagImpl.BlockImpl> nodes) {
        for (HtmlTagImpl.BlockImpl node : nodes) {
            if (node.isClosed()) {
                String str = node.name;
                MarkwonHtmlRenderer registry = (MarkwonHtmlRenderer) this.extra;
                // The renderer in extra gives the handler for each tag name and is passed to that
                // handler along with the visitor from payload.
                TagHandler handler = registry.tagHandler(str);
                if (handler != null) {
                    handler.handle((MarkwonVisitor) this.payload, registry, node);
                } else {
                    ArrayList arrayList = node.children;
                    // Children are passed as a read-only view, so the recursion cannot change the
                    // node's own list.
                    visitNodes(arrayList == null ? Collections.emptyList() : Collections.unmodifiableList(arrayList));
                }
            }
        }
    }

    @Override
    public final void onObtainBounds() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.payload;
        // Sets the stream's mark limit to its whole buffer length under the stream's own lock, so
        // that a later reset can reach back over everything buffered so far.
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * The task is flagged first. The future is then cancelled with false, so a run already in
     * progress is not interrupted.
     */
    public final void cancel() {
        ((CancellableTask) this.payload).cancelled = true;
        ((ScheduledFuture) this.extra).cancel(false);
    }

    /**
     * The stored map is never changed in place: when it holds the key, a copy without that key
     * becomes the new payload. The key is also dropped from the pending sets, so a later build
     * does not bring it back.
     */
    public void removeKey(AttributeKey key) {
        if (((AttributeMap) this.payload).entries.containsKey(key)) {
            IdentityHashMap identityHashMap = new IdentityHashMap(((AttributeMap) this.payload).entries);
            identityHashMap.remove(key);
            this.payload = new AttributeMap(identityHashMap);
        }
        IdentityHashMap identityHashMap2 = (IdentityHashMap) this.extra;
        if (identityHashMap2 != null) {
            identityHashMap2.remove(key);
        }
    }

    /**
     * Finds or creates the group for key, moves it just after the head and pops the value added
     * last, or returns null if the group is empty. When the group already exists, offer is called
     * on the key passed in, because the group keeps its own stored key.
     */
    public final Object evict(Poolable key) {
        Object obj;
        HashMap hashMap = (HashMap) this.extra;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            hashMap.put(key, entry);
        } else {
            key.offer();
        }
        // Unlink the entry and reinsert it right after the head.
        LinkedEntry previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        entry.prev = (LinkedEntry) this.payload;
        LinkedEntry following = entry.prev.next;
        entry.next = following;
        following.prev = entry;
        entry.prev.next = entry;
        ArrayList arrayList = entry.values;
        // Values come out last in, first out: after put(k,A) and put(k,B), evict(k) returns B,
        // then A, then null.
        if ((arrayList != null ? arrayList.size() : 0) > 0) {
            ArrayList arrayList2 = entry.values;
            obj = arrayList2.remove(arrayList2.size() - 1);
        } else {
            obj = null;
        }
        return obj;
    }

    /**
     * A new key's group is linked just before the head, where removeLast starts its scan. A new
     * group is therefore among the first to be emptied until evict moves it to the front. The
     * values list is created only when first needed.
     */
    public final void put(Poolable key, Object value) {
        HashMap hashMap = (HashMap) this.extra;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.next = entry;
            entry.prev = entry;
            // Insert the new entry right before the head.
            LinkedEntry head = (LinkedEntry) this.payload;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);
        } else {
            key.offer();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Walks from the tail toward the head and returns the last value of the first group that has
     * one. Each empty group passed on the way is unlinked, removed from the index, and has offer
     * called on its key. Returns null only on reaching the head. For example, an empty tail group
     * X followed by group Y with [p,q] removes X and returns q.
     */
    public final Object removeLast() {
        LinkedEntry head = (LinkedEntry) this.payload;
        LinkedEntry entry = head.prev;
        while (true) {
            boolean equals = entry.equals(head);
            Object obj = null;
            if (equals) {
                return null;
            }
            ArrayList values = entry.values;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                obj = entry.values.remove(size - 1);
            }
            if (obj != null) {
                return obj;
            }
            // Drop the empty entry and release its key.
            LinkedEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            Object key = entry.key;
            ((HashMap) this.extra).remove(key);
            ((Poolable) key).offer();
            // The unlinked group still points to its previous neighbour, so the walk goes on from
            // there.
            entry = entry.prev;
        }
    }

    /**
     * A key with no entry fails checkNotNull, and a holder count below 1 throws
     * IllegalStateException. The count is lowered under this holder's lock. When it reaches zero,
     * the entry leaves the map and returns to the pool.
     */
    public final void release(String safeKey) {
        LockEntry lockEntry;
        synchronized (this) {
            Object obj = ((HashMap) this.payload).get(safeKey);
            com.bumptech.glide.util.Preconditions.checkNotNull(obj, "Argument must not be null");
            lockEntry = (LockEntry) obj;
            int holders = lockEntry.holders;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + lockEntry.holders);
            }
            if ((lockEntry.holders = holders - 1) == 0) {
                LockEntry removed = (LockEntry) ((HashMap) this.payload).remove(safeKey);
                // Confirms that the map held this same entry object under the key and not some
                // other one.
                if (!removed.equals(lockEntry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                LockPool lockPool = (LockPool) this.extra;
                synchronized (lockPool.queue) {
                    // The pool keeps at most 10 spare entries; any beyond that are not kept.
                    if (lockPool.queue.size() < 10) {
                        lockPool.queue.offer(removed);
                    }
                }
            }
        }
        // The per-key lock is unlocked only after both monitors are released.
        lockEntry.lock.unlock();
    }

    /**
     * Adds the name to payload's ordered list on first use only, then returns the live bucket list
     * from extra, creating an empty one if needed. Callers add entries to the returned list
     * directly.
     */
    public final synchronized List getOrCreateList(String str) {
        if (!((ArrayList) this.payload).contains(str)) {
            ((ArrayList) this.payload).add(str);
        }
        List list = (List) ((HashMap) this.extra).get(str);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.extra).put(str, list);
        }
        return list;
    }

    /**
     * Scans buckets in the order their names were first added. It keeps each resourceClass whose
     * entry's dataClass accepts cls and which is itself a subtype of cls2, with no duplicates and
     * in first-found order. For example, an entry with dataClass Object and resourceClass Bitmap
     * matches cls String and cls2 Object.
     */
    public final synchronized ArrayList getSubtypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.payload).iterator();
        while (it.hasNext()) {
            List<ModelEntry> list = (List) ((HashMap) this.extra).get((String) it.next());
            if (list != null) {
                for (ModelEntry entry : list) {
                    if (entry.dataClass.isAssignableFrom(cls)) {
                        if (cls2.isAssignableFrom(entry.resourceClass)) {
                            if (!arrayList.contains(entry.resourceClass)) {
                                arrayList.add(entry.resourceClass);
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Each billing log method builds a new zzlk message holding the zzku from construction plus
     * the event, and sends it through the ConfigBuilder. Any Throwable is passed to zze.zzm with
     * the tag BillingLogger and is not rethrown.
     */
    public final void logBillingEvent(zzlq event) {
        try {
            ConfigBuilder builder = (ConfigBuilder) this.extra;
            zzli message = zzlk.zzc();
            message.zzo((zzku) this.payload);
            message.zzp(event);
            builder.send((zzlk) message.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logCustomEvent(zzkd event) {
        // A null event sends nothing; the same holds in logLoggingEvent.
        if (event == null) {
            return;
        }
        try {
            zzli message = zzlk.zzc();
            message.zzo((zzku) this.payload);
            message.zzm(event);
            ((ConfigBuilder) this.extra).send((zzlk) message.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logLoggingEvent(zzjz event) {
        if (event == null) {
            return;
        }
        try {
            zzli message = zzlk.zzc();
            message.zzo((zzku) this.payload);
            message.zza(event);
            ((ConfigBuilder) this.extra).send((zzlk) message.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The name must not be empty, and each char of the name and the value must be in the range 32
     * to 126. The first bad char throws with its hex code and index; for example, a tab at index 3
     * reports 0x09 at 3. A null value throws IllegalArgumentException.
     */
    public final void addHeader(String name, String value) {
        HeadersBuilder headers = (HeadersBuilder) this.extra;
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char charAt = name.charAt(i);
            if (charAt <= 31 || charAt >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(i), name));
            }
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        int length2 = value.length();
        for (int i2 = 0; i2 < length2; i2++) {
            char charAt2 = value.charAt(i2);
            if (charAt2 <= 31 || charAt2 >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(charAt2), Integer.valueOf(i2), value));
            }
        }
        // entries alternates name and value. Removing twice at i3 drops one pair, and stepping
        // back 2 re-checks the pair that slid into that slot. For example, [A,1,B,2] without A
        // becomes [B,2], and B is then checked at index 0. Names match ignoring case, so one pair
        // remains per name.
        for (int i3 = 0; i3 < headers.entries.size(); i3 += 2) {
            if (name.equalsIgnoreCase((String) headers.entries.get(i3))) {
                headers.entries.remove(i3);
                headers.entries.remove(i3);
                i3 -= 2;
            }
        }
        headers.entries.add(name);
        // The value is trimmed only after it passes the checks, so leading and trailing spaces
        // (char 32) are accepted and then removed.
        headers.entries.add(value.trim());
    }

    @Override
    public final void onDecodeComplete(BitmapPool recycler, Bitmap bitmap) {
        try {
            // An IOException recorded by the wrapped stream during decoding means the bitmap is
            // not returned. Any decoded bitmap goes back to the pool before the exception is
            // rethrown unchanged.
            IOException e = ((ExceptionCatchingInputStream) this.extra).getException();
            if (e != null) {
                if (bitmap != null) {
                    recycler.put(bitmap);
                }
                throw e;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final int getEncodedSize(Options options) {
        // The size comes straight from the wrapped encoder in extra.
        return ((Encoder) this.extra).getEncodedSize(options);
    }

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        // Takes the Bitmap out of the BitmapDrawable in the resource and wraps it in a
        // BitmapResource tied to the pool in payload. It then hands that to the bitmap encoder in
        // extra.
        Resource resourceHolder = (Resource) obj;
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) resourceHolder.get()).getBitmap(), (BitmapPool) payload);
        return ((Encoder) extra).encode(bitmapResource, file, options);
    }

    @Override
    public final void onLoadFailed(Exception obj) {
        SourceGenerator loader = (SourceGenerator) this.extra;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.payload;
        ModelLoader.LoadData current = loader.loadData;
        // The reference check makes a callback for a request that is no longer the loader's
        // current one do nothing.
        if (current != null && current == request) {
            DataCacheKey originalKey = loader.originalKey;
            com.bumptech.glide.load.data.DataFetcher fetcher = request.fetcher;
            loader.cb.onDataFetcherFailed(originalKey, obj, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        SourceGenerator loader = (SourceGenerator) this.extra;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.payload;
        ModelLoader.LoadData current = loader.loadData;
        if (current != null && current == request) {
            DiskCacheStrategy strategy = loader.helper.getDiskCacheStrategy();
            // Null data, or data whose source the strategy does not cache, goes straight to
            // onDataFetcherReady. Otherwise the data is kept in dataToCache and the job is
            // rescheduled to handle it later.
            if (obj == null || !strategy.isDataCacheable(request.fetcher.getDataSource())) {
                Key cacheKey = request.sourceKey;
                com.bumptech.glide.load.data.DataFetcher fetcher = request.fetcher;
                DataCacheKey originalKey = loader.originalKey;
                loader.cb.onDataFetcherReady(cacheKey, obj, fetcher, fetcher.getDataSource(), originalKey);
                return;
            }
            loader.dataToCache = obj;
            loader.cb.reschedule();
        }
    }

    @Override
    public String toString() {
        // Kind 14 shows the url from payload, and kind 15 lists each group from front to back as
        // {key:count}. Every other kind falls back to Object.toString.
        switch (this.kind) {
            case 14:
                return "Request{url=" + this.payload + "}";
            case 15:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.payload;
                LinkedEntry entry = head.next;
                boolean appended = false;
                while (!entry.equals(head)) {
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList arrayList = entry.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                    appended = true;
                }
                if (appended) {
                    // Removes the trailing ", " after the last group. One group prints as
                    // "GroupedLinkedMap( {k:2} )", and an empty map prints as "GroupedLinkedMap(
                    // )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

}
