/*
 * Copies a spinner selection into the host activity, turning the zero-based position into a
 * one-based number. kind picks the target: 0 sets the exercise class type, 1 sets the quiz group
 * index, and any other value moves the test to that item and redraws it. The activity is cast in
 * each branch, so its class must match kind.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalleren.s.ExcerciseActivity;
import com.jalleren.s.QuizActivity;
import com.jalleren.s.TestActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final AppCompatActivity activity;
    public final int kind;

    public SpinnerSelectionListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                int classNum = parent.getSelectedItemPosition() + 1;
                ((ExcerciseActivity) activity).classType = classNum;
                break;
            case 1:
                int groupNum = parent.getSelectedItemPosition() + 1;
                ((QuizActivity) activity).groupIndex = groupNum;
                break;
            default:
                // Exceptions while showing the question are printed and swallowed, and
                // currentIndex has already changed by then.
                try {
                    int itemNum = parent.getSelectedItemPosition() + 1;
                    TestActivity.currentIndex = itemNum;
                    TestActivity.showCurrentQuestion((TestActivity) activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        int t = kind;
    }
}
