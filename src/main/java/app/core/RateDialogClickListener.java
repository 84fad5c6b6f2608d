/*
 * A dialog button listener that writes to the rate preferences file. Mode 0 saves the click time
 * as a reminder, and any other mode stops the dialog from showing again.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final int mode;

    public RateDialogClickListener(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                // Stores the click time in epoch milliseconds under the remind-interval key.
                SharedPreferences.Editor edit = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                edit.remove("android_rate_remind_interval");
                edit.putLong("android_rate_remind_interval", new Date().getTime());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
                return;
            default:
                // Any nonzero mode sets the agree-show-dialog flag to false.
                SharedPreferences.Editor edit2 = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                edit2.putBoolean("android_rate_is_agree_show_dialog", false);
                edit2.apply();
                return;
        }
    }
}
