// Stand-in for the sign-in UI's error result: the result intent carrying the error.
package errors;

import android.content.Intent;

public final class AuthResultFactory {
    private AuthResultFactory() {}

    public static Intent createErrorIntent(Exception error) {
        return new Intent().putExtra("extra_error", error);
    }
}
