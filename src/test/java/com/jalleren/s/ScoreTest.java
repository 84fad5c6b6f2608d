/*
 * Checks the saved-score screen end to end: takeAndSave runs a 3-item test through TestActivity
 * and saves its report, then ScoreActivity is built to list, open, rename and delete those scores.
 * Rows are read from the ListView after idling the main looper, and dialogs are driven through
 * Robolectric's latest-dialog shadow, so every step acts on whichever dialog opened last. setUp
 * empties both tables and the preferences so each test counts only the scores it saves itself.
 */
package com.jalleren.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.callbacks.EditDialogListener;
import app.callbacks.QuizItem;
import app.callbacks.ScoreItem;

import com.google.firebase.auth.FirebaseAuth;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE", 0).edit()
                .putString("SELECT_TYPE_STRING", "BULLDOZER").commit();
        // isVip is static and so outlives a test; it is set back to false here.
        MainActivity.isVip = false;
        FirebaseAuth.getInstance().signOut();
        MainActivity.resetCaches();
        // Emptying both tables keeps row counts, list positions and max(_id) down to this test's
        // own saves.
        db().delete("testitems", null, null);
        db().delete("scoreitem", null, null);
        prefs().edit().clear().commit();
    }

    static SQLiteDatabase db() {
        return (SQLiteDatabase) MainActivity.getDatabase().storage;
    }

    static SharedPreferences prefs() {
        // PREF_CUSTOM_ITEMS, the custom list, is read from this file, named by the package suffix.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.getPackageSuffix(), 0);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses the latest dialog's OK button (its handler runs on the main looper). */
    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes group 1's test (3 items): answers[i] 1 right, 2 wrong, 0 none; hands it in and saves it. */
    static List<QuizItem> takeAndSave(String title, int... answers) {
        // The extras are given as strings, and the test screen is started directly, not through
        // the quiz menu.
        TestActivity t = Robolectric.buildActivity(TestActivity.class,
                new Intent().putExtra("TEST_TYPE", "8").putExtra("CLASS_TYPE", "1")).setup().get();
        for (int answer : answers) {
            // currentIndex counts from one; a wrong pick uses answerIndex % 4, the radio after the
            // right one, wrapping to 0.
            QuizItem q = TestActivity.getQuizData().getItem(TestActivity.currentIndex - 1);
            if (answer != 0) t.radios[answer == 1 ? q.answerIndex - 1 : q.answerIndex % 4].performClick();
            t.findViewById(R.id.btn_next).performClick();
        }
        // Copied before hand-in because the static quiz data is replaced whenever another
        // TestActivity starts, as the review in openedScore... shows with its 2 items.
        List<QuizItem> taken = new ArrayList<>((List<QuizItem>) TestActivity.getQuizData().questions);
        t.findViewById(R.id.btn_submit).performClick();
        // The first OK confirms the hand-in; the second, after the title is typed, saves the
        // report.
        ok();
        ((EditText) dialog().findViewById(R.id.edt_filename)).setText(title);
        ok();
        assertTrue(t.isFinishing());
        return taken;
    }

    static ListView list(ScoreActivity s) {
        ListView lv = s.findViewById(R.id.lv_score);
        // Idling lets the list lay out its rows so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return lv;
    }

    static String row(ListView lv, int position, int id) {
        // position is a child index, equal to the adapter position only while the list is not
        // scrolled.
        return ((TextView) lv.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Long-presses row position and picks menu row n (0 rename, 1 delete). */
    static void menu(ListView lv, int position, int n) {
        lv.showContextMenuForChild(lv.getChildAt(position));
        // The context menu comes up as a dialog; clicking row n of its list picks that entry.
        dialog().getListView().performItemClick(null, n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position), position, lv.getItemIdAtPosition(position));
    }

    @Test
    public void savedScoresAreListedNewestFirstUnderTheAdRow() {
        takeAndSave("第一次", 1, 1, 1);
        takeAndSave("第二次", 2, 0, 0);
        ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        ListView lv = list(s);
        // Two saves plus the ad row at position 0, whose id is -1.
        assertEquals(3, lv.getCount());
        assertEquals(-1L, lv.getItemIdAtPosition(0));
        assertEquals("Ad", row(lv, 0, R.id.ad_headline));
        // Newest first, so the second save is row 1; scores show as whole numbers: 0 of 3 gives
        // "0", 3 of 3 gives "100".
        assertEquals("第二次", row(lv, 1, R.id.lbl_title));
        assertEquals("0", row(lv, 1, R.id.lbl_score));
        assertEquals("第一次", row(lv, 2, R.id.lbl_title));
        assertEquals("100", row(lv, 2, R.id.lbl_score));
        assertTrue(row(lv, 2, R.id.lbl_subtitle).startsWith("重機械操作－推土機"));
        AlertDialog report = dialog();
        // Clicking the ad row opens no dialog, so the latest dialog is still the one from before.
        clickRow(lv, 0);
        assertSame(report, dialog());
    }

    @Test
    public void openedScoreReviewsThePickedItemsAndAddsThemToTheCustomList() {
        // One right, one wrong and one blank, so each checkbox counts 1 item.
        List<QuizItem> taken = takeAndSave("複習", 1, 2, 0);
        ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        clickRow(list(s), 1);
        AlertDialog d = dialog();
        assertEquals("答錯的題目（1 題）", ((CheckBox) d.findViewById(R.id.ckb_wrong)).getText().toString());
        assertEquals("未作答的題目（1 題）", ((CheckBox) d.findViewById(R.id.ckb_notans)).getText().toString());
        assertEquals("答對的題目（1 題）", ((CheckBox) d.findViewById(R.id.ckb_right)).getText().toString());
        ((CheckBox) d.findViewById(R.id.ckb_wrong)).setChecked(false);
        ok();
        assertEquals("請至少勾選一個項目。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        clickRow(list(s), 1);
        d = dialog();
        // Blank items join the review, and both wrong and blank ones go to the custom list.
        for (int id : new int[]{R.id.ckb_notans, R.id.ckb_add_wrong, R.id.ckb_add_notans}) {
            ((CheckBox) d.findViewById(id)).setChecked(true);
        }
        ok();
        // Stored ids are parsed back to integers and compared as sets, so their order in the
        // preference is not checked.
        assertEquals(new HashSet<>(Arrays.asList(taken.get(1).itemId, taken.get(2).itemId)),
                new HashSet<>(Arrays.asList(prefs().getString("PREF_CUSTOM_ITEMS", "").split(","))
                        .stream().map(Integer::valueOf).toList()));
        // The review is built from the intent the score screen started.
        TestActivity review = Robolectric.buildActivity(TestActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals(3, review.testMode);
        List<QuizItem> shown = (List<QuizItem>) TestActivity.getQuizData().questions;
        assertEquals(2, shown.size());
        assertEquals(taken.get(1).question, shown.get(0).question);
        assertEquals(taken.get(1).progress, shown.get(0).progress);
        // The wrong item keeps its picked answer in progress with that radio checked; the blank
        // one has progress 0.
        assertTrue(review.radios[taken.get(1).progress - 1].isChecked());
        assertEquals(taken.get(2).question, shown.get(1).question);
        assertEquals(0, shown.get(1).progress);
    }

    @Test
    public void aScoreIsRenamedAndDeletedFromItsLongPressMenu() {
        takeAndSave("舊名", 1, 1, 0);
        takeAndSave("保留", 1, 0, 0);
        ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        ListView lv = list(s);
        // Rows are 0 the ad, 1 保留 (newer), 2 舊名; menu entry 0 renames row 2.
        menu(lv, 2, 0);
        ((EditText) shadowOf(dialog()).getView()).setText("新名");
        ok();
        assertEquals("新名", row(list(s), 2, R.id.lbl_title));
        // Both ids are taken before the delete, while row 1 is still 保留.
        long kept = lv.getItemIdAtPosition(2);
        long gone = lv.getItemIdAtPosition(1);
        menu(lv, 1, 1);
        assertEquals("確定要刪除「保留」嗎？", shadowOf(dialog()).getMessage().toString());
        ok();
        // Only the ad row and the renamed score remain; the deleted score's items go with it while
        // the kept one still has its 3.
        assertEquals(2, list(s).getCount());
        assertEquals("新名", row(lv, 1, R.id.lbl_title));
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "testitems", "scoreid=" + gone));
        assertEquals(3, DatabaseUtils.queryNumEntries(db(), "testitems", "scoreid=" + kept));
        assertNull(MainActivity.getDatabase().readScore(gone));
    }

    @Test
    public void renamingAMissingRowFails() {
        takeAndSave("規則", 2, 1, 0);
        long id = DatabaseUtils.longForQuery(db(), "SELECT max(_id) FROM scoreitem", null);
        ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        ScoreItem missing = new ScoreItem();
        // One past the largest _id, so no row has it.
        missing.rowId = id + 1;
        EditText edit = new EditText(s);
        edit.setText("新");
        // Calling the listener directly runs the rename without a dialog; since no row is updated
        // it toasts a failure and the real score keeps its title.
        new EditDialogListener(s, edit, missing, 1).onClick(null, 0);
        assertEquals("更新失敗！", ShadowToast.getTextOfLatestToast());
        assertEquals("規則", MainActivity.getDatabase().readScore(id).title);
    }
}
