// Stand-in for the sign-in UI's sign-in view model: a finished sign-in becomes a success result; a credential to merge becomes a collision failure carrying it.
package viewmodel;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import authui.IdentityResponse;
import results.AuthFailureResult;

public class SignInViewModel extends ResultViewModel {
    public void handleSuccess(IdentityResponse response, AuthResult authResult) {
        setResult(AuthFailureResult.forSuccess(response));
    }

    public void finishSignIn(IdentityResponse response, AuthResult authResult) {
        handleSuccess(response, authResult);
    }

    public void handleCredential(AuthCredential credential) {
        setResult(AuthFailureResult.forFailure(new FirebaseAuthUserCollisionException("Accounts to merge", credential)));
    }
}
