// Stand-in for FirebaseUI's PendingIntentRequiredException: the "launch this pending intent" result, an exception carrying the pending intent.
package com.firebase.ui.auth.data.model;

import android.app.PendingIntent;

/**
 * Extends Exception directly here, not FirebaseUiException as in FirebaseUI.
 */
public class PendingIntentRequiredException extends Exception {
    public final PendingIntent pendingIntent;

    public PendingIntentRequiredException(PendingIntent pendingIntent) {
        super("Pending intent needed");
        this.pendingIntent = pendingIntent;
    }
}
