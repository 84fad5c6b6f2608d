// Stand-in for the sign-in UI's OAuth provider handler: a provider sign-in becomes a success result holding the user's record.
package authprovider;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;

import authmodel.AuthUser;
import authresponse.ResponseBuilder;
import results.AuthFailureResult;
import viewmodel.ResultViewModel;

public class FederatedOAuthCallback extends ResultViewModel {
    public void handleSignInSuccess(String providerId, FirebaseUser user, OAuthCredential credential, boolean newUser) {
        ResponseBuilder builder = new ResponseBuilder(new AuthUser(providerId, user.getEmail(), null, user.getDisplayName(), user.getPhotoUrl()));
        builder.newUser = newUser;
        setResult(AuthFailureResult.forSuccess(builder.build()));
    }
}
