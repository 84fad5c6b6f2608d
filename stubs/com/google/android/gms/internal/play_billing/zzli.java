// Stand-in for Play Billing's log-message builder: takes the context and one event, then builds the message.
package com.google.android.gms.internal.play_billing;

public final class zzli {
    private zzku context;
    private Object event;

    public zzli zzo(zzku context) {
        this.context = context;
        return this;
    }

    public zzli zzp(zzlq event) {
        this.event = event;
        return this;
    }

    public zzli zzm(zzkd event) {
        this.event = event;
        return this;
    }

    public zzli zza(zzjz event) {
        this.event = event;
        return this;
    }

    public zzlk zzf() {
        return new zzlk(context, event);
    }
}
