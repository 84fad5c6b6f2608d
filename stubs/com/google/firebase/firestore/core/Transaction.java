// Stand-in for Firestore's transaction internals: the continuation after a lookup.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;

public final class Transaction {
    /** Passes the finished task's result on (its further purpose can't be read from the caller). */
    public static Object b(Task task) {
        return task.getResult();
    }
}
