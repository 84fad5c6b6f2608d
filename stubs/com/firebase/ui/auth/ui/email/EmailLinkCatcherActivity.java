// Stand-in for the sign-in UI's email-link screen: only named as an intent target here (no email links are sent), so an empty activity.
package com.firebase.ui.auth.ui.email;

import android.app.Activity;

public class EmailLinkCatcherActivity extends Activity {}
