/*
 * Opens a store page when a dialog button is pressed, and the constructor used decides which one.
 * Built from a MainActivity and a list of app names (kind 0), it finds the name chosen by
 * selectedMoreIndex in a resource array and opens the page of the matching package. Built from
 * RateSettings and a Context (kind 1), it opens this app's own page, preferring the store app when
 * it is installed, and then sets the rate-dialog preference to false. context and target are cast
 * back inside each branch.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.core.RateSettings;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;

import java.util.ArrayList;
import java.util.List;

public final class RateDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final Context context;
    public final int kind;

    public RateDialogListener(RateSettings target, Context context) {
        this.kind = 1;
        this.target = target;
        this.context = context;
    }

    public RateDialogListener(MainActivity target, ArrayList<String> list) {
        this.kind = 0;
        this.context = target;
        this.target = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) context;
                // The two arrays are read in parallel: names[i] labels packages[i], so both must
                // have the same length and order.
                String[] packages = activity.getResources().getStringArray(R.array.array_apps_package);
                String[] names = activity.getResources().getStringArray(R.array.array_apps);
                @SuppressWarnings("unchecked")
                ArrayList<String> list = (ArrayList<String>) target;
                String selected = list.get(activity.selectedMoreIndex);
                // The loop does not stop at a match, so a name listed twice opens one page per
                // occurrence, and a name with no match opens nothing.
                for (int i = 0; i < names.length; i++) {
                    if (selected.equals(names[i])) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packages[i]);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }
                break;
            }
            default: {
                final Context context = this.context;
                String packageName = context.getPackageName();
                Uri uri = packageName == null ? null : Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                PackageManager pm = context.getPackageManager();
                List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                // Open the page in the Play Store app when it is installed
                for (ApplicationInfo info : apps) {
                    if (info.packageName.equals("com.android.vending")) {
                        // Without a package set, any app that handles the web URL may receive the
                        // intent.
                        intent.setPackage("com.android.vending");
                        break;
                    }
                }
                context.startActivity(intent);
                SharedPreferences.Editor editor = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                // Written as false once the page has been launched, whether or not the user goes
                // on to rate.
                editor.putBoolean("android_rate_is_agree_show_dialog", false);
                editor.apply();
                break;
            }
        }
    }
}
