// Stand-in for the sign-in UI's coded error: an exception carrying an error code (see ErrorCodeMessages).
package errors;

public class AuthResultWrapper extends Exception {
    public final int code;

    public AuthResultWrapper(int code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public AuthResultWrapper(int code) {
        this(code, ErrorCodeMessages.forCode(code), null);
    }
}
