// Stand-in for the sign-in UI's error-code texts.
package errors;

public final class ErrorCodeMessages {
    private static final String[] MESSAGES = {"Unknown error", "No internet connection", "Play Services update cancelled", "Developer error", "Provider error"};

    private ErrorCodeMessages() {}

    public static String forCode(int code) {
        return code >= 0 && code < MESSAGES.length ? MESSAGES[code] : MESSAGES[0];
    }
}
