// Stand-in for App Check's token refresher: told of a failed refresh, it needs to do nothing here (what it does can't be read from the caller).
package com.google.firebase.appcheck.internal;

public final class DefaultTokenRefresher {
    public static void a(DefaultTokenRefresher refresher, Exception e) {
    }
}
