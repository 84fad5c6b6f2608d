// Stand-in for AndroidX ActivityResultContracts: StartIntentSenderForResult starts an IntentSender (the launcher sends it) and gives back the result code.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

public final class ActivityResultContracts {
    public static final class StartIntentSenderForResult extends ActivityResultContract<IntentSender, Integer> {
        public static final String ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST";
        public static final String EXTRA_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST";

        @Override
        public Intent createIntent(Context context, IntentSender input) {
            return new Intent(ACTION_INTENT_SENDER_REQUEST).putExtra(EXTRA_INTENT_SENDER_REQUEST, input);
        }

        @Override
        public Integer parseResult(int resultCode, Intent intent) {
            // Only the code comes back, the data intent dropped; AndroidX returns an
            // ActivityResult holding both.
            return resultCode;
        }
    }
}
