/*
 * Keeps TestActivity's answer mode in step with a radio group. The explanation button selects mode
 * 1 and the unsolved button mode 2. Each choice is set on the activity and also persisted through
 * saveAnswerMode; any other checked id changes nothing.
 */
package app.callbacks;

import android.widget.RadioGroup;

import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

public final class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final TestActivity activity;

    public ModeChangeListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        TestActivity activity = this.activity;
        if (checkedId == R.id.radio_answer_explanation_mode) {
            activity.aiAnswerMode = 1;
            TestActivity.saveAnswerMode(activity, 1);
        } else if (checkedId == R.id.radio_unsolved_mode) {
            activity.aiAnswerMode = 2;
            TestActivity.saveAnswerMode(activity, 2);
        }
    }
}
