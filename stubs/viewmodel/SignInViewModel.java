// Stand-in for the sign-in UI's sign-in view model: a finished sign-in becomes a success result; a credential to merge becomes a collision failure carrying it.
package viewmodel;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class SignInViewModel extends OperableViewModel {
    public void handleSuccess(IdpResponse response, AuthResult authResult) {
        setResult(Resource.forSuccess(response));
    }

    public void finishSignIn(IdpResponse response, AuthResult authResult) {
        handleSuccess(response, authResult);
    }

    public void handleCredential(AuthCredential credential) {
        setResult(Resource.forFailure(new FirebaseAuthUserCollisionException("Accounts to merge", credential)));
    }
}
