/*
 * Handles a dialog button on the exercise screen by starting the test on the ExcerciseActivity
 * held by the owning ActivityClickListener. Mode 0 starts the test at once. Any other mode first
 * calls saveLastIndex with the day, 1 and the activity's classType, then starts the test.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.jalleren.s.ExcerciseActivity;

public final class ExerciseDialogClickListener
        implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActivityClickListener owner;

    public ExerciseDialogClickListener(ActivityClickListener activityClickListener, int mode) {
        this.mode = mode;
        this.owner = activityClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        ExcerciseActivity activity;
        int day ;
        switch (mode) {
            case 0:
                ExcerciseActivity.startTest((ExcerciseActivity) owner.activity);
                break;
            default:
                // The day passed on is zero-based: a testType of 3 gives day 2.
                day = ((ExcerciseActivity) this.owner.activity).testType - 1;
                activity = (ExcerciseActivity) this.owner.activity;
                ExcerciseActivity.saveLastIndex(day, 1, activity.classType);
                ExcerciseActivity.startTest(activity);
                break;
        }
    }
}
