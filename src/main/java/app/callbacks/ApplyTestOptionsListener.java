/*
 * Handles the confirm button of a test-options dialog for one saved score. It reads the dialog's
 * check boxes at click time. Two of them add this score's wrongly answered or unanswered item
 * numbers to the score screen's pending custom selection and save that selection to preferences.
 * Three others, together with their counts, decide whether a new test starts. The selection step
 * runs first, so the preference is stored before TestActivity is launched, but it has no effect on
 * whether the test launches.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Toast;

import com.jalleren.s.MainActivity;
import com.jalleren.s.R;
import com.jalleren.s.ScoreActivity;
import com.jalleren.s.TestActivity;

import java.util.HashSet;
import java.util.Set;

public final class ApplyTestOptionsListener implements DialogInterface.OnClickListener {
    public final ScoreActivity scoreActivity;
    public final CheckBox answeredWrongBox;
    public final long scoreId;
    public final CheckBox unansweredItemsBox;
    public final CheckBox wrongBox;
    /**
     * The three counts are given when the listener is built and are only summed below, with no new
     * query, so they need to match the rows for scoreId.
     */
    public final int wrongCount;
    public final CheckBox unansweredBox;
    public final int unansweredCount;
    public final CheckBox correctBox;
    public final int correctCount;

    public ApplyTestOptionsListener(ScoreActivity scoreActivity, CheckBox answeredWrongBox, long scoreId, CheckBox unansweredItemsBox, CheckBox wrongBox, int wrongCount, CheckBox unansweredBox, int unansweredCount, CheckBox correctBox, int correctCount) {
        this.scoreActivity = scoreActivity;
        this.answeredWrongBox = answeredWrongBox;
        this.scoreId = scoreId;
        this.unansweredItemsBox = unansweredItemsBox;
        this.wrongBox = wrongBox;
        this.wrongCount = wrongCount;
        this.unansweredBox = unansweredBox;
        this.unansweredCount = unansweredCount;
        this.correctBox = correctBox;
        this.correctCount = correctCount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Get the items user has answered wrong ...
        if (answeredWrongBox.isChecked()) {
            // Selects rows of this score whose stored answer differs from a nonzero user answer,
            // which are the items answered wrongly; userans 0 marks an item with no answer. Only
            // the sn column is read.
            Cursor testItemCursor = ((SQLiteDatabase) MainActivity.getDatabase().storage).query("testitems", new String[]{"sn"},
                    "scoreid=" + scoreId + " AND ans <> userans AND userans <> 0", null, null, null, null);
            // The set collapses repeated sn values, so each item is added once.
            Set<Integer> testItems = new HashSet<>();
            if (testItemCursor.moveToFirst()) {
                do {
                    testItems.add(testItemCursor.getInt(0));
                } while (testItemCursor.moveToNext());
            }
            testItemCursor.close();
            // add the item sn's to the custom selection ...
            for (int testItem : testItems) {
                ((HashSet) scoreActivity.customItems.pendingIds).add(testItem);
            }
            int defaultLimit = ScoreActivity.defaultLimit;
            SharedPreferences settings = scoreActivity.getSharedPreferences(MainActivity.getPackageSuffix(), Context.MODE_PRIVATE);
            SharedPreferences.Editor spEdit = settings.edit();
            // Writes the whole pending selection, not only the items just added, as one string
            // under PREF_CUSTOM_ITEMS. commit() writes synchronously, so the value is stored
            // before the test activity below starts.
            spEdit.putString("PREF_CUSTOM_ITEMS", scoreActivity.customItems.joinPendingIds()).commit();
            testItems.clear();
        }

        // Get the items user has not answered ...
        if (unansweredItemsBox.isChecked()) {
            // Same steps as above, but with userans = 0, which picks the unanswered items. Both
            // blocks add to the same pendingIds, so with both boxes checked the second write
            // stores the union.
            Cursor testItemCursor = ((SQLiteDatabase) MainActivity.getDatabase().storage).query("testitems", new String[]{"sn"},
                    "scoreid=" + scoreId + " AND ans <> userans AND userans = 0", null, null, null, null);
            Set<Integer> testItems = new HashSet<>();
            if (testItemCursor.moveToFirst()) {
                do {
                    testItems.add(testItemCursor.getInt(0));
                } while (testItemCursor.moveToNext());
            }
            testItemCursor.close();
            // add the item sn's to the custom selection ...
            for (int testItem : testItems) {
                ((HashSet) scoreActivity.customItems.pendingIds).add(testItem);
            }
            int defaultLimit = ScoreActivity.defaultLimit;
            SharedPreferences settings = scoreActivity.getSharedPreferences(MainActivity.getPackageSuffix(), Context.MODE_PRIVATE);
            SharedPreferences.Editor spEdit = settings.edit();
            spEdit.putString("PREF_CUSTOM_ITEMS", scoreActivity.customItems.joinPendingIds()).commit();
            testItems.clear();
        }

        // count all items to be selected ...
        int itemCount = wrongBox.isChecked() ? wrongCount : 0;
        if (unansweredBox.isChecked()) {
            itemCount = itemCount + unansweredCount;
        }
        if (correctBox.isChecked()) {
            itemCount = itemCount + correctCount;
        }
        if (itemCount > 0) {
            // Start test activity ...
            scoreActivity.testType = 3;
            // testType is set to 3 on the activity, and the extra carries one less, so TEST_TYPE
            // holds the string "2".
            int testTypeCode = scoreActivity.testType - 1;
            Bundle bundle = new Bundle();
            // All extras except the three item flags are passed as strings.
            bundle.putString("TEST_TYPE", testTypeCode + "");
            bundle.putString("SCORE_ID", Long.toString(scoreId));
            bundle.putBoolean("TESTITEM_WRONG", wrongBox.isChecked());
            bundle.putBoolean("TESTITEM_NOTANS", unansweredBox.isChecked());
            bundle.putBoolean("TESTITEM_RIGHT", correctBox.isChecked());
            bundle.putString("CLASS_TYPE", Integer.toString(1));
            bundle.putString("ANS_RANDOM", Integer.toString(0));
            Intent intent = new Intent();
            intent.setClass(scoreActivity, TestActivity.class);
            intent.putExtras(bundle);
            scoreActivity.startActivity(intent);
        } else {
            // Nothing is selected, so a short toast is shown and the score screen stays open.
            String hint = scoreActivity.getString(R.string.msg_selected_cnt_empty);
            int defaultLimit = ScoreActivity.defaultLimit;
            Toast.makeText(scoreActivity, hint, Toast.LENGTH_SHORT).show();
        }
    }
}
