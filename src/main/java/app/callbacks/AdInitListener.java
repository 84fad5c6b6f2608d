/*
 * Receives the Mobile Ads SDK's initialization-complete callback and passes the status to one of
 * two private handlers chosen by kind. A kind of 0 goes to recordStatus, and any other value goes
 * to logStatus.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final int kind;
    private void logStatus(InitializationStatus status) {
    }

    private void recordStatus(InitializationStatus status) {
    }

    public AdInitListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        switch (kind) {
            case 0:
                recordStatus(status);
                break;
            default:
                logStatus(status);
                break;
        }
    }
}
