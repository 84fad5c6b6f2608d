// Stand-in for Play Billing's log sender: hands each log message to its transport, or skips it when transport setup failed.
package billing;

import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzlk;

public final class ConfigBuilder {
    public Transport<zzlk> transport;
    public boolean initFailed;

    public void send(zzlk message) {
        if (!initFailed && transport != null)
            transport.send(message);
    }
}
