// Stand-in for the sign-in UI's setup helper: remembers the application the sign-in UI works in.
package authutil;

import android.app.Application;

public final class AuthHelper {
    public static Application application;

    private AuthHelper() {}

    public static void init(Application app) {
        application = app;
    }
}
