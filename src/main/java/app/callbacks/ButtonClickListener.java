/*
 * Handles a click for one of two roles, chosen by mode. With mode 0, a click with an index above 0
 * opens FullScreenImageActivity and passes data as the "image" string extra. Any other mode treats
 * data as an AlertDialog and dismisses it after acting on the index. Index 1 calls
 * handleSecondOption. Index 0 either shows a toast or, when the user has at least one point,
 * refreshes the Firebase ID token and hands the result to TaskDispatchListener with mode 3.
 */
package app.callbacks;

import com.jalleren.s.App;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalleren.s.FullScreenImageActivity;
import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final TestActivity activity;
    /**
     * Holds a String for mode 0 and an AlertDialog for every other mode; the casts in onClick
     * throw ClassCastException if it holds the wrong type.
     */
    public final Object data;
    public final int index;
    public final int mode;

    public ButtonClickListener(TestActivity activity, int index, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        TestActivity testActivity = this.activity;
        int i = this.index;
        switch (this.mode) {
            case 0:
                // Index 0 in mode 0 does nothing.
                if (i > 0) {
                    Intent intent = new Intent(testActivity, FullScreenImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("image", (String) data);
                    intent.putExtras(bundle);
                    testActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                // Any index other than 0 or 1 skips both branches and only dismisses the dialog.
                if (i != 0) {
                    if (i == 1) {
                        testActivity.handleSecondOption();
                    }
                } else if (MainActivity.isRewardedLoaded || MainActivity.isPremium) {
                    App.toast(testActivity, "此功能已暫時被停用!");
                } else {
                    if (MainActivity.currentPoints < 1) {
                        App.toast(testActivity, "點數不足!建議可以使用首頁下方的「賺點數」來看廣告賺取點數。");
                    } else {
                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                        if (currentUser != null) {
                            // Passing true makes Firebase fetch a new token instead of reusing a
                            // cached one. With no signed-in user, nothing is requested and the
                            // dialog still closes.
                            currentUser.getIdToken(true).addOnCompleteListener(new TaskDispatchListener(testActivity, 3));
                        }
                    }
                }
                ((AlertDialog) data).dismiss();
                return;
        }
    }
}
