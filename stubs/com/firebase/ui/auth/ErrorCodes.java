// Stand-in for FirebaseUI's ErrorCodes: the error-code texts.
package com.firebase.ui.auth;

public final class ErrorCodes {
    private static final String[] MESSAGES = {"Unknown error", "No internet connection", "Play Services update cancelled", "Developer error", "Provider error"};

    private ErrorCodes() {}

    public static String toFriendlyMessage(int code) {
        // Any code outside 0 to 4 gives the first text here, though FirebaseUI defines further
        // codes.
        return code >= 0 && code < MESSAGES.length ? MESSAGES[code] : MESSAGES[0];
    }
}
