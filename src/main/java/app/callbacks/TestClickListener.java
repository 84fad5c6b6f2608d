/*
 * Handles clicks on the test screen in three ways, chosen by kind. Kind 0 builds a feedback dialog
 * with four reason buttons and a free-text field. Kind 1 routes the navigation buttons and the
 * answer checkboxes or radio buttons. Any other kind asks the activity to confirm exit. An answer
 * click stores the choice as the current item's progress. In grading modes it then toasts wrong
 * answers, adjusts the item's proficiency in DiskCacheStore and may add a praise or hint chip. The
 * item is read at TestActivity.currentIndex minus one, because currentIndex is one-based.
 */
package app.callbacks;

import com.jalleren.s.App;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import java.util.ArrayList;

public final class TestClickListener implements View.OnClickListener {

    public final TestActivity activity;
    /**
     * 0 opens the feedback dialog, 1 handles navigation and answers, and any other value requests
     * exit.
     */
    public final int kind;

    public TestClickListener(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TestActivity activity = this.activity;
        switch (kind) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("回報問題");
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                // Padding is in pixels, so the dialog's inner margin varies with screen density.
                layout.setPadding(50, 40, 50, 40);
                RadioGroup radioGroup = new RadioGroup(activity);
                radioGroup.setOrientation(LinearLayout.VERTICAL);
                RadioButton radioAnstext = new RadioButton(activity);
                radioAnstext.setText("答案有錯誤");
                // setTextAppearance with a single style argument needs API level 23 or later.
                radioAnstext.setTextAppearance(android.R.style.TextAppearance_Medium);
                radioGroup.addView(radioAnstext);
                RadioButton radioQutext = new RadioButton(activity);
                radioQutext.setText("題目或答案文字有誤");
                radioQutext.setTextAppearance(android.R.style.TextAppearance_Medium);
                radioGroup.addView(radioQutext);
                RadioButton radioDeleted = new RadioButton(activity);
                radioDeleted.setText("本題已刪題");
                radioDeleted.setTextAppearance(android.R.style.TextAppearance_Medium);
                radioGroup.addView(radioDeleted);
                RadioButton radioOther = new RadioButton(activity);
                radioOther.setText("其它");
                radioOther.setTextAppearance(android.R.style.TextAppearance_Medium);
                radioGroup.addView(radioOther);
                final EditText editText = new EditText(activity);
                editText.setHint("請輸入其他問題...");
                editText.setVisibility(View.GONE);

                // The text field starts hidden and is passed, with the last reason button, to the
                // listener that receives check changes in the group.
                radioGroup.setOnCheckedChangeListener(new RadioVisibilityListener(radioOther, editText));

                layout.addView(radioGroup);
                layout.addView(editText);
                TextView label = new TextView(activity);
                label.setText("送出時，會自動附上該題目的截圖。");
                label.setTextAppearance(android.R.style.TextAppearance_Small);
                label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                label.setPadding(0, 20, 0, 10);
                layout.addView(label);
                builder.setView(layout);
                // These views are created in code with no ids, so every view the send action may
                // read is handed to its listener here.
                builder.setPositiveButton("送出", new FeedbackScreenshotListener(activity, radioGroup, radioAnstext, radioQutext, radioDeleted, editText));
                builder.setNegativeButton("取消", new DialogCancelListener());
                builder.show();
                break;
            }

            case 1: {
                int id = v.getId();
                // Switching on R.id values needs them to be compile-time constants, which holds in
                // an app module but not in a library module.
                switch (id) {
                    // Navigation ids are checked first; any other id falls through to the
                    // answer-control checks below.
                    case R.id.btn_next:
                        activity.goNext();
                        break;
                    case R.id.btn_prev:
                        activity.goPrevious();
                        break;
                    default:
                        switch (id) {
                            case R.id.chk_a1:
                            case R.id.chk_a2:
                            case R.id.chk_a3:
                            case R.id.chk_a4: {
                                // Mode 3 ignores answer clicks entirely, so the item's progress
                                // stays unchanged.
                                if (activity.testMode == 3) {
                                    break;
                                }
                                // The ticked boxes are joined in box order into a digit string:
                                // boxes 1 and 3 give 13, boxes 2, 3 and 4 give 234.
                                String selection = "";
                                if (activity.answerCheck1.isChecked()) {
                                    selection = "".concat("1");
                                }
                                if (activity.answerCheck2.isChecked()) {
                                    selection = selection.concat("2");
                                }
                                if (activity.answerCheck3.isChecked()) {
                                    selection = selection + "3";
                                }
                                if (activity.answerCheck4.isChecked()) {
                                    selection = selection + "4";
                                }
                                int numericAnswer;
                                // No tick maps to 0, the same value the radio path treats as not
                                // yet answered, so unticking every box clears the answer.
                                if (selection.length() == 0) {
                                    numericAnswer = 0;
                                } else {
                                    // At most four digits, so parseInt cannot overflow.
                                    numericAnswer = Integer.parseInt(selection, 10);
                                }
                                String clicked = "";
                                // The correct answer is read as a number whose decimal digits are
                                // the right box numbers, which is what lets contains below test a
                                // single box.
                                int correctAnswer = TestActivity.getQuizData().getAnswerIndex(TestActivity.currentIndex - 1);
                                ((QuizItem) ((ArrayList) TestActivity.getQuizData().questions).get(TestActivity.currentIndex - 1)).progress = numericAnswer;
                                // Only modes 1 to 5 get grading feedback; other modes stop here.
                                if (!(activity.testMode == 1 || activity.testMode == 4 || activity.testMode == 2 || activity.testMode == 3 || activity.testMode == 5)) {
                                    break;
                                }
                                // clicked is the digit of the box just toggled, not of every
                                // ticked box.
                                switch (id) {
                                    case R.id.chk_a1:
                                        clicked = "1";
                                        break;
                                    case R.id.chk_a2:
                                        clicked = "2";
                                        break;
                                    case R.id.chk_a3:
                                        clicked = "3";
                                        break;
                                    case R.id.chk_a4:
                                        clicked = "4";
                                        break;
                                }
                                // Compared as text: for example, answer 24 contains 2 and 4 but
                                // not 3.
                                String correctStr = Integer.toString(correctAnswer);
                                // A box counts as wrong when its digit is missing from the answer,
                                // and only a box that is now ticked triggers the toast. Unticking
                                // a wrong box says nothing, and showAnswerFeedback runs in both
                                // cases.
                                if (!correctStr.contains(clicked)) {
                                    switch (id) {
                                        case R.id.chk_a1:
                                            if (activity.answerCheck1.isChecked()) {
                                                App.toast(activity, activity.getString(R.string.wrong_ans));
                                                // Once rewardGiven is set, later wrong ticks still
                                                // toast but leave proficiency alone. displayAnswers
                                                // being true also skips the update.
                                                if (!activity.rewardGiven && activity.displayAnswers == false) {
                                                    activity.rewardGiven = true;
                                                    // The stored slot follows the item's own id, not its
                                                    // position in the current list.
                                                    int itemId = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1).itemId;
                                                    // DiskCacheStore is indexed by itemId - 1
                                                    // throughout, so item id 1 is slot 0.
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, false, true);
                                                    int cursor = itemId - 1;
                                                    // Proficiency is read back after the update, so the
                                                    // chip reflects the new value.
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency <= -2) {
                                                        // Hints start at proficiency -2: -2 picks
                                                        // hintMessages[0], -5 picks [3], and -11 or lower is
                                                        // capped at [9]. The array therefore needs at least
                                                        // ten entries.
                                                        int idx = Math.min(Math.abs(proficiency) - 2, 9);
                                                        activity.addChip(TestActivity.hintMessages[idx], true);
                                                    }
                                                }
                                            }
                                            break;
                                        case R.id.chk_a2:
                                            // Each box case repeats the box 1 logic against its
                                            // own checkbox, so a change to one case has to be
                                            // copied to all four.
                                            if (activity.answerCheck2.isChecked()) {
                                                App.toast(activity, activity.getString(R.string.wrong_ans));
                                                if (!activity.rewardGiven && activity.displayAnswers == false) {
                                                    activity.rewardGiven = true;
                                                    int itemId = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1).itemId;
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, false, true);
                                                    int cursor = itemId - 1;
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency <= -2) {
                                                        int idx = Math.min(Math.abs(proficiency) - 2, 9);
                                                        activity.addChip(TestActivity.hintMessages[idx], true);
                                                    }
                                                }
                                            }
                                            break;
                                        case R.id.chk_a3:
                                            if (activity.answerCheck3.isChecked()) {
                                                App.toast(activity, activity.getString(R.string.wrong_ans));
                                                if (!activity.rewardGiven && activity.displayAnswers == false) {
                                                    activity.rewardGiven = true;
                                                    int itemId = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1).itemId;
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, false, true);
                                                    int cursor = itemId - 1;
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency <= -2) {
                                                        int idx = Math.min(Math.abs(proficiency) - 2, 9);
                                                        activity.addChip(TestActivity.hintMessages[idx], true);
                                                    }
                                                }
                                            }
                                            break;
                                        case R.id.chk_a4:
                                            if (activity.answerCheck4.isChecked()) {
                                                App.toast(activity, activity.getString(R.string.wrong_ans));
                                                if (!activity.rewardGiven && activity.displayAnswers == false) {
                                                    activity.rewardGiven = true;
                                                    int itemId = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1).itemId;
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, false, true);
                                                    int cursor = itemId - 1;
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency <= -2) {
                                                        int idx = Math.min(Math.abs(proficiency) - 2, 9);
                                                        activity.addChip(TestActivity.hintMessages[idx], true);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Runs for every graded click, right or wrong, with the zero-based
                                // item index and the encoded selection.
                                activity.showAnswerFeedback(TestActivity.currentIndex - 1, numericAnswer);
                                break;
                            }
                            default:
                                switch (id) {
                                    case R.id.rdo_a1:
                                    case R.id.rdo_a2:
                                    case R.id.rdo_a3:
                                    case R.id.rdo_a4: {
                                        // As with checkboxes, mode 3 leaves radio choices
                                        // unrecorded.
                                        if (activity.testMode == 3) {
                                            break;
                                        }
                                        int itemId = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1).itemId;
                                        // Read before the new choice is stored. 0 means this is
                                        // the first answer, and only the first answer may change
                                        // proficiency.
                                        int previousProgress = TestActivity.getQuizData().getProgress(TestActivity.currentIndex - 1);
                                        RadioGroup group = activity.findViewById(R.id.rdog_ans);
                                        // The group's checked button, not the clicked view,
                                        // decides the one-based choice; it stays 0 if no button
                                        // matches.
                                        int selectedIndex = 0;
                                        switch (group.getCheckedRadioButtonId()) {
                                            case R.id.rdo_a1:
                                                selectedIndex = 1;
                                                break;
                                            case R.id.rdo_a2:
                                                selectedIndex = 2;
                                                break;
                                            case R.id.rdo_a3:
                                                selectedIndex = 3;
                                                break;
                                            case R.id.rdo_a4:
                                                selectedIndex = 4;
                                                break;
                                        }
                                        int correctIndex = TestActivity.getQuizData().getAnswerIndex(TestActivity.currentIndex - 1);
                                        ((QuizItem) ((ArrayList) TestActivity.getQuizData().questions).get(TestActivity.currentIndex - 1)).progress = selectedIndex;
                                        // Unlike the checkbox path, this also needs displayAnswers
                                        // off, so while answers are shown there is no colouring or
                                        // toast.
                                        if ((activity.testMode == 1 || activity.testMode == 4 || activity.testMode == 2 || activity.testMode == 3 || activity.testMode == 5) && !activity.displayAnswers) {
                                            if (selectedIndex == correctIndex) {
                                                activity.setRadioColor(selectedIndex, activity.getCorrectColor());
                                                // Only a first answer counts. A correct first try
                                                // marks the item completed and raises proficiency; a
                                                // later correct pick only colours the button.
                                                if (previousProgress == 0) {
                                                    DiskCacheStore.getInstance().markCompleted(itemId - 1, true);
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, true, true);
                                                    int cursor = itemId - 1;
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency >= 2) {
                                                        // Praise starts at proficiency 2: 2 picks
                                                        // praiseMessages[0], 5 picks [3], and 11 or more is
                                                        // capped at [9].
                                                        int idx = Math.min(proficiency - 2, 9);
                                                        activity.addChip(TestActivity.praiseMessages[idx], false);
                                                    }
                                                }
                                            } else {
                                                App.toast(activity, activity.getString(R.string.wrong_ans));
                                                activity.setRadioColor(selectedIndex, activity.getWrongColor());
                                                // A wrong first answer lowers proficiency. Later
                                                // wrong picks on the same item only toast and
                                                // colour, because progress is no longer 0.
                                                if (previousProgress == 0) {
                                                    DiskCacheStore.getInstance().updateProficiency(itemId - 1, false, true);
                                                    int cursor = itemId - 1;
                                                    int proficiency = DiskCacheStore.getInstance().getProficiency(cursor);
                                                    if (proficiency <= -2) {
                                                        int idx = Math.min(Math.abs(proficiency) - 2, 9);
                                                        activity.addChip(TestActivity.hintMessages[idx], true);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                        }
                        break;
                }
                break;
            }

            default: {
                activity.confirmExit();
                break;
            }
        }
    }
}
