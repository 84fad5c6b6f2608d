// Stand-in for Firestore's client internals: the steps it runs on its queue, kept small (writes and named queries held in memory; results and failures handed to the task source).
package com.google.firebase.firestore.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;

public final class FirestoreClient {
    public final List<Object> writes = new ArrayList<>();
    public final Map<String, Object> namedQueries = new HashMap<>();

    /** Loads the bundle's named queries; the progress task is left to its owner (nothing of it is read here). */
    public static void c(FirestoreClient client, BundleReader reader, LoadBundleTask task) {
        client.namedQueries.putAll(reader.namedQueries);
    }

    /** Applies the writes, then completes the source. */
    public static void e(FirestoreClient client, List mutations, TaskCompletionSource source) {
        client.writes.addAll(mutations);
        source.setResult(null);
    }

    /** Completes the source with the named query, or null when there is none. */
    public static void i(FirestoreClient client, String name, TaskCompletionSource source) {
        source.setResult(client.namedQueries.get(name));
    }

    public static void f(TaskCompletionSource source, Exception e) {
        source.setException(e);
    }

    public static void d(TaskCompletionSource source, Map result) {
        source.setResult(result);
    }

    /** The token-change listener: a new token needs no work here. */
    public static void m(String token) {
    }

    /** Continuation that passes the finished task's result on (its further purpose can't be read from the caller). */
    public static Object h(Task task) {
        return task.getResult();
    }
}
