// Stand-in for FirebaseUI's FirebaseUiException: an exception carrying an error code (see ErrorCodes).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int code;

    public FirebaseUiException(int code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public FirebaseUiException(int code) {
        this(code, ErrorCodes.toFriendlyMessage(code), null);
    }

    public int getErrorCode() {
        return code;
    }
}
