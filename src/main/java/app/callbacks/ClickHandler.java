/*
 * Sends a main-screen click to the purchase dialog, the test-type dialog or the account action,
 * chosen by the kind fixed at construction.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.jalleren.s.MainActivity;

/**
 * Main screen clicks: 0 the points chip, 1 the title, 2 the avatar.
 */
public final class ClickHandler implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0 and 1 falls to default, so 2 and every larger value act on the
        // account.
        switch (kind) {
            case 0:
                MainActivity.showPurchaseDialog(activity);
                return;
            case 1:
                activity.showTestTypeDialog();
                return;
            // DialogClickListener kind 0 handles the positive button; the negative button has no
            // listener, so cancelling only closes the dialog.
            default:
                // A signed-in user is asked before signing out; anyone else goes to sign-in.
                if (FirebaseAuth.getInstance().getCurrentUser() != null)
                    new AlertDialog.Builder(activity)
                            .setMessage("確定要登出嗎？")
                            .setPositiveButton("登出", new DialogClickListener(activity, 0))
                            .setNegativeButton("取消", null)
                            .show();
                else
                    activity.launchSignIn();
        }
    }
}
