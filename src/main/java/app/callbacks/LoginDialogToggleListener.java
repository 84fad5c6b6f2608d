/*
 * Saves, on a click, whether the login dialog should be shown again, based on the checkbox state
 * read at that moment. A checked box stores show_dialog as false and an unchecked box stores it as
 * true, in the private preferences file show_login_dialog. apply() writes in the background, so
 * the click handler does not wait for the disk.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.jalleren.s.MainActivity;

public final class LoginDialogToggleListener implements android.view.View.OnClickListener {

    public final CheckBox checkBox;
    public final MainActivity context;

    public LoginDialogToggleListener(MainActivity mainActivity,CheckBox checkBox) {
        this.context= mainActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        Context context = this.context;
        if (checkBox.isChecked()) {
            boolean vip = MainActivity.isVip;
            SharedPreferences.Editor edit = context.getSharedPreferences("show_login_dialog", Context.MODE_PRIVATE).edit();
            edit.putBoolean("show_dialog", false);
            edit.apply();
        } else {
            boolean vip = MainActivity.isVip;
            SharedPreferences.Editor edit = context.getSharedPreferences("show_login_dialog", Context.MODE_PRIVATE).edit();
            edit.putBoolean("show_dialog", true);
            edit.apply();
        }
    }
}
