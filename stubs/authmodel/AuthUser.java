// Stand-in for the sign-in UI's user record: provider id, email, phone, display name and photo.
package authmodel;

import android.net.Uri;

public class AuthUser {
    public final String providerId;
    public final String email;
    public final String phoneNumber;
    public final String name;
    public final Uri photoUri;

    public AuthUser(String providerId, String email, String phoneNumber, String name, Uri photoUri) {
        this.providerId = providerId;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.photoUri = photoUri;
    }
}
