// Stand-in for Firebase Authentication: keeps the signed-in user in memory (one instance per process) and issues ID tokens it can map back to their user.
package com.google.firebase.auth;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> tokens = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    /**
     * Works even when FirebaseApp was never initialized; the library's getInstance throws
     * IllegalStateException then.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the account of this email (display name: the part before '@', no photo); what the sign-in screen calls. */
    public FirebaseUser signInWithEmail(String email) {
        int at = email.indexOf('@');
        FirebaseUser user = new FirebaseUser(email, at > 0 ? email.substring(0, at) : email, null);
        currentUser = user;
        return user;
    }

    /** Tokens already issued stay valid, as real ID tokens do until they expire. */
    public void signOut() {
        currentUser = null;
    }

    /** The user an ID token from this stand-in was issued to, or null (what a server checks a Bearer token with). */
    public FirebaseUser userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String issueToken(FirebaseUser user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }
}
