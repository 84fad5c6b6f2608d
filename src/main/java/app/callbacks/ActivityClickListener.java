/*
 * Routes clicks from several screens through one listener, using the mode given at construction to
 * pick a screen and casting the stored activity to that screen's class. Mode 1 works on the
 * exercise screen: it validates a question range or checks for pending custom questions, sets the
 * test type, then either asks whether to resume from a saved index or starts the test. Mode 0
 * stores the clicked button's label in shared preferences and closes the status screen, and mode 2
 * acts as a back press. Any other mode launches the test screen from the quiz screen, passing the
 * test type, class type and answer-shuffle setting as string extras.
 */
package app.callbacks;

import com.jalleren.s.App;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalleren.s.AnswerStatusActivity;
import com.jalleren.s.ExcerciseActivity;
import com.jalleren.s.FullScreenImageActivity;
import com.jalleren.s.MainActivity;
import com.jalleren.s.QuizActivity;
import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import java.util.ArrayList;
import java.util.HashSet;

// Handles button clicks for the activity selected by mode
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. The activity must be the class that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 1: // ExcerciseActivity
                final ExcerciseActivity exerciseActivity = (ExcerciseActivity) activity;

                // Both fields are looked up on every click in this mode, even for buttons that
                // never read them.
                EditText edtRangeStart = exerciseActivity.findViewById(R.id.edt_range_start);
                EditText edtRangeEnd = exerciseActivity.findViewById(R.id.edt_range_end);

                switch (v.getId()) {
                    case R.id.btn_range_start:
                        StringBuilder errorMsg = new StringBuilder();

                        // Blank fields are rejected first. Text that is no int, such as a number too
                        // large for one, gets the same message below.
                        if ("".equals(edtRangeStart.getText().toString().trim()) || "".equals(edtRangeEnd.getText().toString().trim())) {
                            errorMsg.append(exerciseActivity.getString(R.string.msg_4));
                            Toast.makeText(exerciseActivity, errorMsg.toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String sFrist = edtRangeStart.getText().toString();
                        String sSecond = edtRangeEnd.getText().toString();
                        int start, end;
                        try {
                            // Both strings are trimmed before parsing, so " 12 " parses as 12.
                            start = Integer.parseInt(sFrist.trim());
                            end = Integer.parseInt(sSecond.trim());
                        } catch (NumberFormatException e) {
                            Toast.makeText(exerciseActivity, exerciseActivity.getString(R.string.msg_4), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // All three checks run before anything is shown, so one toast can list
                        // several messages, each ending in a newline. Example with 50 questions:
                        // start 0 and end 60 fail the first two checks and produce two lines.
                        boolean error = false;
                        if (start < 1) {
                            errorMsg.append(exerciseActivity.getString(R.string.msg_1) + "\n");
                            error = true;
                        }

                        // The end bound is compared with the size of the full question list, so an
                        // end equal to the size passes. With 50 questions, start 1 and end 50 is
                        // accepted.
                        if (end > ((ArrayList) exerciseActivity.questions.allQuestions).size()) {
                            errorMsg.append(exerciseActivity.getString(R.string.msg_2) + "\n");
                            error = true;
                        }

                        // Equal bounds pass, so a single-question range such as 7 to 7 is
                        // accepted.
                        if (end < start) {
                            errorMsg.append(exerciseActivity.getString(R.string.msg_3) + "\n");
                            error = true;
                        }

                        if (error == true) {
                            Toast.makeText(exerciseActivity, errorMsg.toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Test type 1 marks a range test, and the code below reads it to choose
                        // which saved index to look up.
                        exerciseActivity.testType = 1;
                        break;
                    case R.id.btn_custom_start:
                        // pendingIds must be a HashSet at runtime or the cast throws. An empty set
                        // stops here with a fixed message and leaves testType unchanged.
                        int customSize = ((HashSet) exerciseActivity.questions.pendingIds).size();
                        if (customSize == 0) {
                            Toast.makeText(exerciseActivity, "目前尚未有自選試題。", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        exerciseActivity.testType = 2;
                        break;
                    case R.id.btn_multi_ans:
                        // The multi-answer and group buttons need no checks and go straight to the
                        // resume decision.
                        exerciseActivity.testType = 5;
                        break;
                    case R.id.btn_group:
                        exerciseActivity.testType = 4;
                        break;
                }

                // Saved indices are keyed by testType minus one together with classType, so a
                // range test (type 1) uses key 0.
                int rangeType = exerciseActivity.testType - 1;
                int value = ExcerciseActivity.getLastIndex(rangeType, exerciseActivity.classType);
                // Only range tests are clamped. If the saved index is 80 and questionCount is 50,
                // 50 is written back under the same key and used for the check below.
                if (exerciseActivity.testType == 1 &&
                        value > exerciseActivity.questionCount) {
                    ExcerciseActivity.saveLastIndex(exerciseActivity.testType - 1, exerciseActivity.questionCount, exerciseActivity.classType);
                    value = exerciseActivity.questionCount;
                }

                // A saved index of 0 or 1 leaves nothing to resume, so the test starts at once.
                // Above 1, a dialog asks first, and its two buttons pass this listener to
                // ExerciseDialogClickListener with choice 0 for yes and 1 for no.
                if (value > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(exerciseActivity);
                    builder.setTitle(exerciseActivity.getString(R.string.action_question));
                    builder.setMessage("是否要從上次中斷的試題開始？");
                    builder.setPositiveButton("是", new ExerciseDialogClickListener(this, 0));
                    builder.setNegativeButton("否", new ExerciseDialogClickListener(this, 1));
                    builder.show();
                } else {
                    ExcerciseActivity.startTest(exerciseActivity);
                }
                break;

            case 0: // AnswerStatusActiivty
                AnswerStatusActivity answerActivity = (AnswerStatusActivity) activity;

                // The button's visible text becomes the stored selection, so changing a label
                // changes the value that is saved.
                answerActivity.statusText = ((Button) v).getText().toString();
                // The preference file is named by MainActivity.getPackageSuffix(). ANSWER_STATUS
                // is cleared and SELECTED_ITEM is set in one commit, which writes synchronously
                // before finish() closes the screen.
                SharedPreferences sp = answerActivity.getSharedPreferences(MainActivity.getPackageSuffix(), Context.MODE_PRIVATE);
                sp.edit().putString("ANSWER_STATUS", "")
                        .putString("SELECTED_ITEM", answerActivity.statusText).commit();
                answerActivity.finish();
                break;
            // Any click on the image screen closes it as if the user had pressed back.
            case 2: // FullScreenImageActivity
                ((FullScreenImageActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                // Every mode other than 0, 1 and 2 lands here and expects the activity to be the
                // quiz screen. An id that matches none of the three buttons does nothing.
                int id = v.getId();

                final QuizActivity quizActivity = (QuizActivity) activity;

                // Each quiz button sets testType and sends testType minus one as TEST_TYPE. The
                // start button therefore sends "5", multi-answer sends "9" and custom sends "6",
                // while CLASS_TYPE is always "0".
                if (id == R.id.btn_quiz_start) {
                    quizActivity.testType = 6;
                    int testType = quizActivity.testType - 1;

                    Bundle bundle = new Bundle();
                    // Every extra is put as a String rather than an int, including the shuffle
                    // setting, which is converted with Integer.toString.
                    bundle.putString("TEST_TYPE", "" + testType);
                    bundle.putString("CLASS_TYPE", "" + 0);
                    bundle.putString("ANS_RANDOM", Integer.toString(quizActivity.ansRandom));
                    Intent intent = new Intent();
                    intent.setClass(quizActivity, TestActivity.class);
                    intent.putExtras(bundle);
                    quizActivity.startActivity(intent);
                } else if (id == R.id.btn_multi_ans) {
                    quizActivity.testType = 10;
                    int testType = quizActivity.testType - 1;

                    Bundle bundle = new Bundle();
                    bundle.putString("TEST_TYPE", "" + testType);
                    bundle.putString("CLASS_TYPE", "" + 0);
                    bundle.putString("ANS_RANDOM", Integer.toString(quizActivity.ansRandom));
                    Intent intent = new Intent();
                    intent.setClass(quizActivity, TestActivity.class);
                    intent.putExtras(bundle);
                    quizActivity.startActivity(intent);
                } else if (id == R.id.btn_custom_quiz_start) {
                    // An empty custom pool shows a toast through App.toast and launches nothing,
                    // leaving testType unchanged.
                    int size = ((HashSet) quizActivity.customItems.pendingIds).size();
                    if (size == 0) {
                        App.toast(quizActivity, "自選題庫數量為零。");
                        return;
                    }

                    quizActivity.testType = 7;
                    int testType = quizActivity.testType - 1;

                    Bundle bundle = new Bundle();
                    bundle.putString("TEST_TYPE", "" + testType);
                    bundle.putString("CLASS_TYPE", "" + 0);
                    bundle.putString("ANS_RANDOM", Integer.toString(quizActivity.ansRandom));
                    Intent intent = new Intent();
                    intent.setClass(quizActivity, TestActivity.class);
                    intent.putExtras(bundle);
                    quizActivity.startActivity(intent);
                }
                break;

        }
    }
}
