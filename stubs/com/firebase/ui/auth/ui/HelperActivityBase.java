// Stand-in for FirebaseUI's HelperActivityBase: createBaseIntent makes an intent to the given screen carrying the flow's app name, provider ids and pending email link; finish(int, Intent) ends the screen with a result code and data.
package com.firebase.ui.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.data.model.FlowParameters;

import java.util.ArrayList;

public class HelperActivityBase extends Activity {
    public static Intent createBaseIntent(Context context, Class<?> target, FlowParameters flowParams) {
        ArrayList<String> ids = new ArrayList<>();
        if (flowParams.providers != null) {
            for (Object p : flowParams.providers) ids.add(((AuthUI.IdpConfig) p).getProviderId());
        }
        // Puts each value in its own extra; FirebaseUI puts the whole FlowParameters into the
        // intent as a single parcelable extra.
        return new Intent(context, target).putExtra("appName", flowParams.appName)
                .putStringArrayListExtra("providers", ids).putExtra("emailLink", flowParams.emailLink);
    }

    public void finish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
