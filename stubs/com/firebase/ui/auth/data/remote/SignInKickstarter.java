// Stand-in for FirebaseUI's SignInKickstarter: holds the flow's params and context; start asks its observer, through its result, to open the sign-in screen (as the email-link branch beside it does with its own screen).
package com.firebase.ui.auth.data.remote;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;

import com.firebase.ui.auth.data.model.IntentRequiredException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class SignInKickstarter extends OperableViewModel {
    public Object params;
    public Context context;

    public void start() {
        // Always asks for the same screen whatever the providers, where FirebaseUI chooses a flow
        // from them.
        setResult(Resource.forFailure(new IntentRequiredException(new Intent(context, KickoffActivity.class), 105)));
    }
}
