// Stand-in for the sign-in UI's account-collision handler: the collision's credential goes on as a merge request (SignInViewModelBase).
package linking;

import com.google.firebase.auth.AuthCredential;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class UserCollisionHandler extends SignInViewModelBase {
    public void onCollisionCredential(AuthCredential credential) {
        handleMergeFailure(credential);
    }
}
