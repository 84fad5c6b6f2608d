// Stand-in for the sign-in UI's "start this screen" result: an exception carrying the request code and the intent to start.
package authmodel;

import android.content.Intent;

public class IntentNeededException extends Exception {
    public final int requestCode;
    public final Intent intent;

    public IntentNeededException(int requestCode, Intent intent) {
        super("Intent needed: " + requestCode);
        this.requestCode = requestCode;
        this.intent = intent;
    }
}
