// Stand-in for the sign-in UI's provider picker: only a cast target in the code, so an empty activity.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;

public class AuthMethodPickerActivity extends Activity {
}
