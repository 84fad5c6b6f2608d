// Stand-in for AndroidX ClearCredentialException: the failure of clearing the credential state.
package androidx.credentials.exceptions;

/**
 * Concrete and message-only, unlike AndroidX's abstract class, which also takes an error type.
 */
public class ClearCredentialException extends Exception {
    public ClearCredentialException(String message) {
        super(message);
    }
}
