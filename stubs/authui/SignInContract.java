// Stand-in for the sign-in UI's activity-result contract: starts the given sign-in intent and turns the screen's result code into the g0.b result.
package authui;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class SignInContract extends ActivityResultContract<Intent, g0.b> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public g0.b parseResult(int resultCode, Intent intent) {
        return new g0.b(resultCode);
    }
}
