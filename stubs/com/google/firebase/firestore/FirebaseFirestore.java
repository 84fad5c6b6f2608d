// Stand-in for Cloud Firestore: an in-memory document store shared by the whole process ("collection/id" → fields), with static clear and seed for tests and the start.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Documents by path, in path order (so a query lists a collection by document id). Guarded by itself. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Any path is accepted here, unlike Firestore, which throws when a collection path has an even
     * number of segments.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Empties the store. */
    public static void clear() {
        synchronized (INSTANCE.documents) {
            INSTANCE.documents.clear();
        }
    }

    /** Writes each "collection/id" key of the seed as a whole document made of its JSON fields (arrays → lists, objects → maps, numbers → Long/Double). */
    public static void seed(JSONObject seed) {
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String path = it.next();
            int slash = path.lastIndexOf('/');
            INSTANCE.collection(path.substring(0, slash)).document(path.substring(slash + 1)).set(seed.optJSONObject(path));
        }
    }

    /** A value as the store keeps it: serverTimestamp() → the write time, ints → Long, floats → Double, Date → Timestamp, JSON and collections → copied maps/lists. */
    @SuppressWarnings("unchecked")
    static Object stored(Object v, Timestamp now) {
        if (v == FieldValue.serverTimestamp()) return now;
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, stored(o.opt(k), now));
            }
            return m;
        }
        // Non-string keys become their string form here, unlike Firestore, which rejects maps
        // whose keys are not strings.
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            ((Map<Object, Object>) v).forEach((k, x) -> m.put(String.valueOf(k), stored(x, now)));
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(stored(((JSONArray) v).opt(i), now));
            return l;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<Object>) v) l.add(stored(x, now));
            return l;
        }
        // Any other object is kept as it is here, unlike Firestore, which maps a plain object's
        // bean properties to fields.
        return v;
    }
}
