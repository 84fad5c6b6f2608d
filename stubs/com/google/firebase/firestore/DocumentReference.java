// Stand-in for Firestore's DocumentReference: reads the document at its path, or writes it whole or merged (server timestamps filled with the write time).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store.documents) {
            // The task is already complete here, unlike Firestore, whose get reads the server or
            // cache asynchronously.
            return Tasks.forResult(new DocumentSnapshot(getId(), FirebaseFirestore.stored(store.documents.get(path), null)));
        }
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    /** data: a map of fields (or a JSON object); with SetOptions.merge() the fields are merged into the stored ones, nested maps too. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.stored(data, Timestamp.now());
        synchronized (store.documents) {
            Map<String, Object> old = store.documents.get(path);
            if (options != null && options.merging && old != null) {
                merge(old, fields);
            } else {
                store.documents.put(path, fields);
            }
        }
        // The task is already complete here, unlike Firestore, whose write task completes only
        // when the backend commits the write.
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((k, v) -> {
            Object old = into.get(k);
            if (old instanceof Map && v instanceof Map) merge((Map<String, Object>) old, (Map<String, Object>) v);
            else into.put(k, v);
        });
    }
}
