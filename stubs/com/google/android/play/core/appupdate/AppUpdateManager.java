// Stand-in for Play Core's AppUpdateManager: the stand-in store holds no newer build, so the info it gives reports no update.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Whether the flow may start (the info allows the options' type); there is no store screen to open. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher launcher, AppUpdateOptions options) {
        return info.isUpdateTypeAllowed(options.appUpdateType());
    }
}
