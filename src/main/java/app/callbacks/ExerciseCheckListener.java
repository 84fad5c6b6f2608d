/*
 * Stores the new state of an exercise-screen toggle on the activity and in the shared preferences
 * named by MainActivity.getPackageSuffix(), writing with commit(). Mode 0 sets displayAnswers and
 * saves it as a boolean under DISPLAY_ANS. Any other mode sets answerRandom to 1 or 0 and saves it
 * under ANS_RANDOM.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.jalleren.s.ExcerciseActivity;
import com.jalleren.s.MainActivity;

public final class ExerciseCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final ExcerciseActivity activity;

    public ExerciseCheckListener(ExcerciseActivity test, int mode) {
        this.mode = mode;
        this.activity = test;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ExcerciseActivity activity;
        // Any nonzero mode, such as 1, takes this branch. The flag is saved as the text "1" or
        // "0", not as a boolean, so readers of ANS_RANDOM must parse it.
        if (mode != 0) {
            ExcerciseActivity test = this.activity;
            if (isChecked) {
                test.answerRandom = 1;
            } else {
                test.answerRandom = 0;
            }
            test.getSharedPreferences(MainActivity.getPackageSuffix(), 0).edit().putString("ANS_RANDOM", Integer.toString(test.answerRandom)).commit();
            return;
        }
        activity = this.activity;
        activity.displayAnswers = isChecked;
        activity.getSharedPreferences(MainActivity.getPackageSuffix(), 0).edit().putBoolean("DISPLAY_ANS", activity.displayAnswers).commit();
    }
}
