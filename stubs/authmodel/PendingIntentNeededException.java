// Stand-in for the sign-in UI's "launch this pending intent" result: an exception carrying the pending intent.
package authmodel;

import android.app.PendingIntent;

public class PendingIntentNeededException extends Exception {
    public final PendingIntent pendingIntent;

    public PendingIntentNeededException(PendingIntent pendingIntent) {
        super("Pending intent needed");
        this.pendingIntent = pendingIntent;
    }
}
