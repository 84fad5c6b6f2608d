// Stand-in for Firestore's task helpers: a continuation.
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Task;

public final class Util {
    /** Passes the finished task's result on (its further purpose can't be read from the caller). */
    public static Object e(Task task) {
        return task.getResult();
    }
}
