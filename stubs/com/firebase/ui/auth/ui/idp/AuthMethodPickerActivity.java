// Stand-in for the sign-in UI's provider picker: only a cast target and a static field read and discarded by the code, so an empty activity.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;

public class AuthMethodPickerActivity extends Activity {
    /** Read and discarded by its callers; purpose can't be read. */
    public static int i;
}
