// Stand-in for the sign-in UI's flow starter: holds the flow's params and context; startSignIn asks its observer, through its result, to open the sign-in screen (as the email-link branch beside it does with its own screen).
package authflow;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;

import authmodel.IntentNeededException;
import results.AuthFailureResult;
import viewmodel.ResultViewModel;

public class SignInStarter extends ResultViewModel {
    public Object params;
    public Context context;

    public void startSignIn() {
        setResult(AuthFailureResult.forFailure(new IntentNeededException(105, new Intent(context, KickoffActivity.class))));
    }
}
