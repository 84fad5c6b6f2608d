// Stand-in for the sign-in UI's account-collision handler: the collision's credential goes on as a merge request (SignInViewModel).
package linking;

import com.google.firebase.auth.AuthCredential;

import viewmodel.SignInViewModel;

public class UserCollisionHandler extends SignInViewModel {
    public void onCollisionCredential(AuthCredential credential) {
        handleCredential(credential);
    }
}
