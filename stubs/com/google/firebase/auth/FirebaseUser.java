// Stand-in for FirebaseUser: an account's email, display name and photo; its ID tokens come from the Auth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private String token;

    public FirebaseUser(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The current token, or a new one when forced or none was issued yet. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh || token == null) token = FirebaseAuth.getInstance().issueToken(this);
        return Tasks.forResult(new GetTokenResult(token));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Always succeeds here; the library fails with FirebaseAuthUserCollisionException when the
        // credential is already linked to another account.
        return Tasks.forResult(new AuthResult(this, credential, false));
    }
}
