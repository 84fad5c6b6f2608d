// Stand-in for App Check's internals: continuations after a token request.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;

public final class DefaultFirebaseAppCheck {
    /** Passes the finished task's result on (its further purpose can't be read from the caller). */
    public static Object b(Task task) {
        return task.getResult();
    }

    /** Passes the finished task's result on (its further purpose can't be read from the caller). */
    public static Object f(Task task) {
        return task.getResult();
    }
}
