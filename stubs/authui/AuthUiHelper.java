// Stand-in for the sign-in UI's entry point: tied to a FirebaseApp, with the provider ids it knows (the stand-in screen serves "password" and "google.com"; "google.com" is the social one).
package authui;

import com.google.firebase.FirebaseApp;

import java.util.Set;

public class AuthUiHelper {
    public static final Set<String> supportedProviders = Set.of("google.com", "password");
    public static final Set<String> allowedProviders = Set.of("google.com");
    public final FirebaseApp firebaseApp;

    private AuthUiHelper(FirebaseApp app) {
        this.firebaseApp = app;
    }

    public static AuthUiHelper create(FirebaseApp app) {
        return new AuthUiHelper(app);
    }
}
