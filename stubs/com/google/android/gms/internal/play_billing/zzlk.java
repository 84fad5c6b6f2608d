// Stand-in for Play Billing's log message: a context and one event; zzc() starts a builder.
package com.google.android.gms.internal.play_billing;

public final class zzlk {
    public final zzku context;
    public final Object event;

    zzlk(zzku context, Object event) {
        this.context = context;
        this.event = event;
    }

    public static zzli zzc() {
        return new zzli();
    }
}
