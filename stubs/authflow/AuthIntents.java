// Stand-in for the sign-in UI's intent builder: an intent to the given screen carrying the flow's app name and provider ids.
package authflow;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import authmodel.AuthFlowParams;
import authui.AuthProvider;

public final class AuthIntents {
    private AuthIntents() {}

    public static Intent createIntent(Context context, Class<?> screen, AuthFlowParams params) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object p : params.providers) ids.add(((AuthProvider) p).providerId);
        return new Intent(context, screen).putExtra("appName", params.appName).putStringArrayListExtra("providers", ids);
    }
}
