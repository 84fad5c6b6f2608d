// Stand-in for Firebase's AuthResult: the user, credential and new-user flag of a sign-in or link.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;
    private final AuthCredential credential;
    private final AdditionalUserInfo info;

    public AuthResult(FirebaseUser user, AuthCredential credential, boolean newUser) {
        this.user = user;
        this.credential = credential;
        this.info = new AdditionalUserInfo(newUser);
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AuthCredential getCredential() {
        return credential;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return info;
    }
}
