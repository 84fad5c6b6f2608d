// Stand-in for Firestore's queued event listener: delivers a value or error to the listener it wraps.
package com.google.firebase.firestore.core;

import java.util.function.BiConsumer;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class AsyncEventListener {
    private final BiConsumer<Object, FirebaseFirestoreException> listener;

    public AsyncEventListener(BiConsumer<Object, FirebaseFirestoreException> listener) {
        this.listener = listener;
    }

    public static void a(AsyncEventListener target, Object value, FirebaseFirestoreException error) {
        target.listener.accept(value, error);
    }
}
