/*
 * Dialog button handler for TestActivity whose action is picked by kind. Kind 0 closes the
 * activity, 1 saves the last position and then closes, 2 opens the preferences screen with request
 * code 1, and 3 opens a web guide. Any other kind stops the countdown and shows the report dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;

import com.jalleren.s.ExcerciseActivity;
import com.jalleren.s.PerfencesActivity;
import com.jalleren.s.TestActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final TestActivity activity;
    public DialogClickHandler(TestActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                TestActivity testActivity = this.activity;
                // Passes testMode - 1, 1 and classType to saveLastIndex before finishing.
                ExcerciseActivity.saveLastIndex(testActivity.testMode - 1, 1, testActivity.classType);
                this.activity.finish();
                return;
            case 2:
                Intent intent = new Intent();
                intent.setClass(this.activity, PerfencesActivity.class);
                this.activity.startActivityForResult(intent, 1);
                return;
            case 3:
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse("https://guide.example/blog/post/how-to-apply-for-a-chatgpt-api-key"));
                this.activity.startActivity(viewIntent);
                return;
            default:
                // The timer can be null, so it is cancelled only when present; the remaining-time
                // text is then cleared before the report dialog opens.
                CountDownTimer timer = this.activity.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }

                this.activity.showRemainTime("");
                TestActivity.showReportDialog(this.activity);
        }
    }
}
