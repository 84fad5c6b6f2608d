/*
 * Serves two unrelated success callbacks chosen by kind: the update check may show an update
 * prompt, and the user-document read sets MainActivity.isVip and refreshes the VIP display. Kind 0
 * expects an AppUpdateInfo result and every other kind a DocumentSnapshot, so a mismatch throws
 * ClassCastException.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.firestore.DocumentSnapshot;
import com.jalleren.s.MainActivity;

/**
 * Kind 0 receives the app update info, kind 1 the user's document in the per-package collection.
 */
public final class SignInSuccessListener implements OnSuccessListener {
    public final MainActivity activity;
    public final int kind;

    public SignInSuccessListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        if (kind == 0) {
            AppUpdateInfo info = (AppUpdateInfo) result;
            // The dialog appears only when an update exists and can be installed at once.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                new AlertDialog.Builder(activity)
                        .setTitle("有新版本")
                        .setMessage("請更新至最新版本。")
                        .setPositiveButton("更新", new UpdateDialogListener(activity, info))
                        .setNegativeButton("取消", null)
                        .show();
            // Returning here keeps kind 0 from casting its AppUpdateInfo as a DocumentSnapshot.
            return;
        }
        DocumentSnapshot document = (DocumentSnapshot) result;
        // A missing document or field means no upgrade was bought.
        Boolean noAds = document.exists() ? document.getBoolean("noAds") : null;
        // The null check guards the unboxing; only a stored true turns VIP on, while false, a
        // missing document or a missing field turn it off.
        MainActivity.isVip = noAds != null && noAds;
        // Runs on every read, so an earlier VIP state is always overwritten, never kept.
        activity.updateVipMode();
    }
}
