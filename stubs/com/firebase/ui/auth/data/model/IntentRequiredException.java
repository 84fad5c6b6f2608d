// Stand-in for FirebaseUI's IntentRequiredException: the "start this screen" result, an exception carrying the intent to start and its request code.
package com.firebase.ui.auth.data.model;

import android.content.Intent;

/**
 * Extends Exception directly here, not FirebaseUiException as in FirebaseUI.
 */
public class IntentRequiredException extends Exception {
    public final Intent intent;
    public final int requestCode;

    public IntentRequiredException(Intent intent, int requestCode) {
        super("Intent needed: " + requestCode);
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
