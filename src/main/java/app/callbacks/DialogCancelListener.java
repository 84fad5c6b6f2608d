package app.callbacks;

import android.content.DialogInterface;

import com.jalleren.s.TestActivity;

// Handles the negative button by cancelling the dialog
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int currentIndex= TestActivity.currentIndex;
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
