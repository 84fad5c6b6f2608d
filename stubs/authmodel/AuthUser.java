// Stand-in for the sign-in UI's user record: provider id, email, display name and photo (the phone number it is given is not kept).
package authmodel;

import android.net.Uri;

public class AuthUser {
    public final String providerId;
    public final String email;
    public final String name;
    public final Uri photoUri;

    public AuthUser(String providerId, String email, String phoneNumber, String name, Uri photoUri) {
        this.providerId = providerId;
        this.email = email;
        this.name = name;
        this.photoUri = photoUri;
    }
}
