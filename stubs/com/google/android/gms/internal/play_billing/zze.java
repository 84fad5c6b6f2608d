// Stand-in for Play Billing's logger: writes a warning with its throwable.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze {
    public static void zzm(String tag, String message, Throwable th) {
        Log.w(tag, message, th);
    }
}
