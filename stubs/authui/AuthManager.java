// Stand-in for the sign-in UI's session manager: one per app, holding the Auth stand-in; resetSession signs the current user out.
package authui;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Set;

public class AuthManager {
    public static final Set<String> providers = AuthUiHelper.supportedProviders;
    private static AuthManager instance;
    public final FirebaseApp app;
    public final FirebaseAuth auth = FirebaseAuth.getInstance();

    private AuthManager(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized AuthManager getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) instance = new AuthManager(app);
        return instance;
    }

    public static void resetSession() {
        FirebaseAuth.getInstance().signOut();
    }
}
