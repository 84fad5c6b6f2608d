// Stand-in for the sign-in UI's screen intents: an intent to the given screen carrying the pending email link.
package intents;

import android.content.Context;
import android.content.Intent;

import authmodel.FlowParams;

public final class IntentFactory {
    private IntentFactory() {}

    public static Intent create(Context context, Class<?> screen, FlowParams params) {
        return new Intent(context, screen).putExtra("emailLink", params.emailLink);
    }
}
