// Stand-in for FirebaseUI's IdpResponse: the user record and whether the account is new; getErrorIntent is the result intent carrying an error; Builder builds the response for a user record and its new-user flag.
package com.firebase.ui.auth;

import android.content.Intent;

import com.firebase.ui.auth.data.model.User;

public class IdpResponse {
    public final User user;
    public final boolean newUser;

    public IdpResponse(User user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }

    /**
     * The exception goes straight into the intent here, where FirebaseUI first wraps it in an
     * IdpResponse.
     */
    public static Intent getErrorIntent(Exception error) {
        return new Intent().putExtra("extra_error", error);
    }

    public static class Builder {
        private final User user;
        private boolean newUser;

        public Builder(User user) {
            this.user = user;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public IdpResponse build() {
            return new IdpResponse(user, newUser);
        }
    }
}
