// Stand-in for Play Billing's precondition helper: a null argument throws NullPointerException with the message.
package com.google.android.gms.internal.play_billing;

public final class zzbe {
    public static void zzc(Object arg, String message) {
        if (arg == null) throw new NullPointerException(message);
    }
}
