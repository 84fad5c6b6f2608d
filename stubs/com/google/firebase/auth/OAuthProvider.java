// Stand-in for Firebase's OAuthProvider: holds the provider id.
package com.google.firebase.auth;

public class OAuthProvider {
    private final String providerId;

    public OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
