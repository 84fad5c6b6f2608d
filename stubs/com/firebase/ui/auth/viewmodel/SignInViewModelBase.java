// Stand-in for FirebaseUI's SignInViewModelBase: a finished sign-in becomes a success result; a credential to merge becomes a collision failure carrying it.
package com.firebase.ui.auth.viewmodel;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;

public class SignInViewModelBase extends OperableViewModel {
    public void handleSuccess(IdpResponse response, AuthResult authResult) {
        setResult(Resource.forSuccess(response));
    }

    public void handleMergeFailure(AuthCredential credential) {
        // FirebaseUI reports this as a FirebaseAuthAnonymousUpgradeException holding an
        // IdpResponse, not as a collision exception.
        setResult(Resource.forFailure(new FirebaseAuthUserCollisionException("Accounts to merge", credential)));
    }
}
