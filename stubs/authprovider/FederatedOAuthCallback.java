// Stand-in for the sign-in UI's OAuth provider handler: a provider sign-in becomes a success result holding the user's record.
package authprovider;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;

import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class FederatedOAuthCallback extends OperableViewModel {
    public void handleSignInSuccess(String providerId, FirebaseUser user, OAuthCredential credential, boolean newUser) {
        IdpResponse.Builder builder = new IdpResponse.Builder(new User(providerId, user.getEmail(), null, user.getDisplayName(), user.getPhotoUrl()));
        builder.setNewUser(newUser);
        setResult(Resource.forSuccess(builder.build()));
    }
}
