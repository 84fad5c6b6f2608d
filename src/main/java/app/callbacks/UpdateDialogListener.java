/*
 * On a dialog click, starts an immediate in-app update through the Play Core update manager, using
 * the AppUpdateInfo captured when the dialog was built.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jalleren.s.MainActivity;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;
    public final AppUpdateInfo updateInfo;

    public UpdateDialogListener(MainActivity mainActivity, AppUpdateInfo updateInfo) {
        this.mainActivity = mainActivity;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so every button this listener is attached to starts the update.
        // The flow's result is delivered to mainActivity.updateLauncher.
        mainActivity.appUpdateManager.startUpdateFlowForResult(
                updateInfo,
                mainActivity.updateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
    }
}
