// Stand-in for Play Billing's log message part (a billing event): only passed into a log message; no field is read.
package com.google.android.gms.internal.play_billing;

public final class zzlq {
}
