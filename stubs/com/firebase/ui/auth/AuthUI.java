// Stand-in for FirebaseUI's AuthUI: one per FirebaseApp, holding the Auth stand-in, with the provider ids it knows (the stand-in screen serves "password" and "google.com"); resetSession signs the current user out. IdpConfig is a provider id and its options (equal by provider id); GoogleBuilder builds one with no options.
package com.firebase.ui.auth;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Set;

public class AuthUI {
    public static final Set<String> SUPPORTED_PROVIDERS = Set.of("google.com", "password");
    public static final Set<String> SUPPORTED_OAUTH_PROVIDERS = Set.of("microsoft.com", "yahoo.com", "apple.com", "twitter.com", "github.com");
    private static AuthUI instance;
    public final FirebaseApp firebaseApp;
    /**
     * Taken without the app here, whereas FirebaseUI gets the FirebaseAuth of firebaseApp.
     */
    public final FirebaseAuth auth = FirebaseAuth.getInstance();

    private AuthUI(FirebaseApp app) {
        this.firebaseApp = app;
    }

    /**
     * Only the latest app's instance is kept: asking for another app replaces it, so the earlier
     * app gets a new AuthUI next time, while FirebaseUI keeps one per app.
     */
    public static synchronized AuthUI getInstance(FirebaseApp app) {
        if (instance == null || instance.firebaseApp != app) instance = new AuthUI(app);
        return instance;
    }

    public static void resetSession() {
        FirebaseAuth.getInstance().signOut();
    }

    public static class IdpConfig {
        private final String providerId;
        private final Bundle params;

        public IdpConfig(String providerId, Bundle params) {
            this.providerId = providerId;
            this.params = params;
        }

        public String getProviderId() {
            return providerId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IdpConfig && ((IdpConfig) o).providerId.equals(providerId);
        }

        @Override
        public int hashCode() {
            return providerId.hashCode();
        }

        public static class GoogleBuilder {
            private final String providerId;

            public GoogleBuilder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId, new Bundle());
            }
        }
    }
}
