// Stand-in for Firestore's App Check token provider: the continuation after a token request.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;

public final class FirebaseAppCheckTokenProvider {
    /** Passes the finished task's result (the token) on; its further purpose can't be read from the caller. */
    public static Object c(Task task) {
        return task.getResult();
    }
}
