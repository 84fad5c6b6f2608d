// Stand-in for App Check's token refresher: a failed refresh is kept as its last failure (what else it does can't be read from the caller).
package com.google.firebase.appcheck.internal;

public final class DefaultTokenRefresher {
    public Exception lastFailure;

    public static void a(DefaultTokenRefresher refresher, Exception e) {
        refresher.lastFailure = e;
    }
}
