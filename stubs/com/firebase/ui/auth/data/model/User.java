// Stand-in for FirebaseUI's User: provider id, email, display name and photo (the phone number it is given is not kept).
package com.firebase.ui.auth.data.model;

import android.net.Uri;

public class User {
    public final String providerId;
    public final String email;
    public final String name;
    public final Uri photoUri;

    public User(String providerId, String email, String phoneNumber, String name, Uri photoUri) {
        this.providerId = providerId;
        this.email = email;
        this.name = name;
        this.photoUri = photoUri;
    }
}
