/*
 * Runs when the end-of-test dialog is confirmed, reading its checkboxes and file-name field from
 * the dialog's view. Both kinds can first save the score under the typed name and, in qualifying
 * test modes, collect wrong or unanswered items. Kind 0 then either shows an interstitial ad or
 * finishes the activity, counting confirmations without an ad in shared preferences. Any other
 * kind restarts the test in mode 3 over only the items whose recorded progress differs from their
 * answer index, then rebuilds the page labels, progress bar and page spinner to match.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SaveDialogListener implements DialogInterface.OnClickListener {

    public final TestActivity activity;
    public final View view;
    /**
     * 0 ends the test; any other value continues in mode 3 over the wrong items.
     */
    public final int kind;

    public SaveDialogListener(TestActivity activity, View view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CheckBox saveCheckBox = view.findViewById(R.id.ckb_save);
                EditText editText = view.findViewById(R.id.edt_filename);
                if (saveCheckBox.isChecked()) {
                    TestActivity.saveScore(activity, editText.getText().toString());
                }
                int mode = activity.testMode;
                // Here collecting is offered for modes 6, 8, 9 and 10, while the other branch
                // allows it only for mode 6.
                if (mode == 6 || mode == 8 || mode == 9 || mode == 10) {
                    CheckBox addWrongCheckBox = view.findViewById(R.id.ckb_add_wrong);
                    CheckBox addNotAnsCheckBox = view.findViewById(R.id.ckb_add_notans);
                    if (addWrongCheckBox.isChecked()) {
                        TestActivity.getQuizData().collectIncorrect();
                    }
                    if (addNotAnsCheckBox.isChecked()) {
                        TestActivity.getQuizData().collectUnstarted();
                    }
                }
                SharedPreferences prefs = activity.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
                int adCount = prefs.getInt("ad_count", 0);
                // ad_count counts confirmations without an ad. At counts 0 and 1 it is bumped;
                // once it reaches 2 and an ad is loaded, the ad shows and the count resets to 0.
                // So an ad appears at most on every third confirmation. While no ad is loaded, the
                // count keeps rising.
                if (activity.interstitialAd != null && adCount >= 2) {
                    activity.interstitialAd.show(activity);
                    prefs = activity.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("ad_count", 0).apply();
                } else {
                    prefs = activity.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
                    int currentCount = prefs.getInt("ad_count", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("ad_count", currentCount + 1);
                    editor.apply();
                    activity.finish();
                    // adCount was read before the increment, so the log shows the old value.
                    Log.d("TAG", "The interstitial ad wasn't shown this time. Current count: " + adCount);
                }
                break;
            }
            default: {
                CheckBox saveCheckBox = view.findViewById(R.id.ckb_save);
                EditText editText = view.findViewById(R.id.edt_filename);
                if (saveCheckBox.isChecked()) {
                    TestActivity.saveScore(activity, editText.getText().toString());
                }
                if (activity.testMode == 6) {
                    CheckBox addWrongCheckBox = view.findViewById(R.id.ckb_add_wrong);
                    CheckBox addNotAnsCheckBox = view.findViewById(R.id.ckb_add_notans);
                    if (addWrongCheckBox.isChecked()) {
                        TestActivity.getQuizData().collectIncorrect();
                    }
                    if (addNotAnsCheckBox.isChecked()) {
                        TestActivity.getQuizData().collectUnstarted();
                    }
                }
                // In mode 3 the answer click handlers return early, so the rebuilt list can be
                // paged without being graded again.
                activity.testMode = 3;
                // currentIndex is one-based, so 1 points at the first of the kept items.
                TestActivity.currentIndex = 1;
                TestItemManager data = TestActivity.getQuizData();
                ArrayList<QuizItem> wrongItems = new ArrayList<>();
                for (int i = 0; i < ((ArrayList) data.questions).size(); i++) {
                    // Progress 0, which the checkbox path stores when nothing is ticked, never
                    // equals a nonzero answer index, so such items are kept as wrong. Multi-select
                    // items compare digit-encoded numbers; for example, ticks 1 and 3 give 13.
                    if (data.getProgress(i) != data.getAnswerIndex(i)) {
                        wrongItems.add(data.getItem(i));
                    }
                }
                // wrongItems is a separate list, so clearing the old items leaves it intact before
                // it becomes the new questions list.
                data.clearItems();
                data.questions = wrongItems;
                LinearLayout layout = activity.findViewById(R.id.layout_quiz);
                layout.setVisibility(View.GONE);
                activity.itemCount = ((ArrayList) TestActivity.getQuizData().questions).size();
                activity.progressBar.setMax(activity.itemCount);
                activity.pageLabels.clear();
                // Labels are zero-padded to two digits, so item 7 becomes 07; past 99 they simply
                // get wider.
                DecimalFormat format = new DecimalFormat("00");
                for (int i = 0; i < activity.itemCount; i++) {
                    activity.pageLabels.add("第" + format.format(i + 1) + "題");
                }
                // The adapter is notified after pageLabels is refilled, so the spinner holds the
                // new entries before selection resets to the first page.
                activity.pageAdapter.notifyDataSetChanged();
                activity.pageSpinner.setSelection(0);
                TestActivity.showCurrentQuestion(activity);
                break;
            }
        }
    }
}
