// Stand-in for the sign-in UI's result value: a success value or a failure.
package results;

public class AuthFailureResult {
    public final Object value;
    public final Exception exception;

    private AuthFailureResult(Object value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    public static AuthFailureResult forSuccess(Object value) {
        return new AuthFailureResult(value, null);
    }

    public static AuthFailureResult forFailure(Exception e) {
        return new AuthFailureResult(null, e);
    }

    public static AuthFailureResult fromException(Exception e) {
        return forFailure(e);
    }
}
