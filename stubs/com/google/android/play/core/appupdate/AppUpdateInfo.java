// Stand-in for Play Core's AppUpdateInfo: the store's update availability; an update type is allowed only when an update is available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The type is ignored here; the library also checks which update types the store allows.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
