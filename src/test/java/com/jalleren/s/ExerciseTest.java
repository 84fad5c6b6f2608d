/*
 * Robolectric tests for the exercise flow: the range, group and custom starts in
 * ExcerciseActivity, the quiz screen TestActivity, and the answer-status, picture and chart
 * screens. Before each test the BULLDOZER trade is selected and caches are reset, so questions and
 * group names are the same every time. The small static helpers click and run the main looper,
 * read text and visibility, and read stored state: preferences in the package-suffix file,
 * proficiency and completions in DiskCacheStore. next takes the intent an activity started and
 * builds that activity, keeping its controller in last for later lifecycle calls.
 */
package com.jalleren.s;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import app.callbacks.*;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Controller of the activity built most recently by next, so a test can pause and resume that
     * activity.
     */
    static ActivityController<?> last;
    static final int RANGE = R.id.btn_range_start;
    /**
     * The right and wrong colours are read from resources, so text colours can be compared with
     * exact values.
     */
    final int RIGHT = RuntimeEnvironment.getApplication().getColor(R.color.colorRight), WRONG = RuntimeEnvironment.getApplication().getColor(R.color.colorWrong);
    static final int GONE = View.GONE, SHOWN = View.VISIBLE;

    /** Selects a trade as the trade dialog's OK button stores it. */
    static void selectTrade(String t) { RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE", 0).edit().putString("SELECT_TYPE_STRING", t).commit(); }
    /**
     * setClass points the intent at the activity being built, whatever the caller put in it.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get(); }
    /**
     * resetCaches makes the next screen load the questions of the newly selected trade.
     */
    static void trade(String t) { selectTrade(t); MainActivity.resetCaches(); }
    /**
     * The progress preferences live in a file named by MainActivity.getPackageSuffix.
     */
    static SharedPreferences prefs() { return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.getPackageSuffix(), 0); }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static int seen(Activity a, int id) { return a.findViewById(id).getVisibility(); }
    /**
     * Removes the question text, leaving the number and group label, for example "1. 推土機構造第2題".
     */
    static String q(Activity a) { return text(a, R.id.txt_question).replace("：下列敘述何者正確？", ""); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }
    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }
    static String message() { return shadowOf(dialog()).getMessage().toString(); }
    static void press(int which) { dialog().getButton(which).performClick(); idle(); }
    static int prof(int i) { return DiskCacheStore.getInstance().getProficiency(i); }
    static Object done(int i) { return ((List) DiskCacheStore.getInstance().completions).get(i); }
    /**
     * Last index saved for test type 0, with default 0 when nothing is stored.
     */
    static int last0() { return prefs().getInt("PREF_LAST_INDEX0", 0); }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        last = Robolectric.buildActivity(c, i).setup();
        idle();
        return c.cast(last.get());
    }

    static ExcerciseActivity exercise(String start, String end) {
        var e = Robolectric.buildActivity(ExcerciseActivity.class).setup().get();
        ((EditText) e.findViewById(R.id.edt_range_start)).setText(start);
        ((EditText) e.findViewById(R.id.edt_range_end)).setText(end);
        return e;
    }

    static TestActivity start(ExcerciseActivity e, int button) {
        click(e, button);
        return next(e, TestActivity.class);
    }

    @Before
    public void bulldozer() { trade("BULLDOZER"); }

    @Test
    public void rangeChecksThenStartAndExitConfirm() {
        var e = exercise(" ", "9");
        // want[n] is the toast for the range from[n] to to[n]: a blank start, 0 to 500 (two
        // messages), start after end, and an end too long to parse.
        String[] want = {e.getString(R.string.msg_4), e.getString(R.string.msg_1) + "\n" + e.getString(R.string.msg_2) + "\n",
                e.getString(R.string.msg_3) + "\n", e.getString(R.string.msg_4)}, from = {" ", "0", "5", "1"}, to = {"9", "500", "3", "99999999999"};
        for (int n = 0; n < 4; n++) {
            click(e = exercise(from[n], to[n]), RANGE);
            assertEquals(want[n], toast());
        }
        // After all four refusals, the last exercise screen started nothing.
        assertNull(shadowOf(e).getNextStartedActivity());
        var t = start(exercise("2", "4"), RANGE);
        // Range 2 to 4 yields 3 items numbered from 1, and the first one is question 2.
        assertEquals(List.of(3, "1. 推土機構造第2題", GONE), List.of(t.itemCount, q(t), seen(t, R.id.layout_quiz)));
        t.onBackPressed();
        // Back asks for confirmation before leaving; positive finishes the screen.
        assertEquals(t.getString(R.string.msg_ask_exit), message());
        press(BUTTON_POSITIVE);
        assertTrue(t.isFinishing());
    }

    @Test
    public void customGroupMultiStartsAndClearingCustom() {
        var e = exercise("1", "9");
        click(e, R.id.btn_custom_start);
        // With no custom items, a custom start only shows a toast and the multi-answer layout
        // stays hidden.
        assertEquals(List.of("目前尚未有自選試題。", GONE), List.of(toast(), seen(e, R.id.layout_multi_ans)));
        // Empty entries in the comma list are skipped, so "8,,5," counts as 2 items.
        prefs().edit().putString("PREF_CUSTOM_ITEMS", "8,,5,").commit();
        e = exercise("1", "9");
        assertEquals("(已加入：2 題)", text(e, R.id.txt_custom_num));
        var t = start(e, R.id.btn_custom_start);
        assertEquals(List.of(2, "1. 推土機操作第2題"), List.of(t.itemCount, q(t)));
        ((Spinner) e.findViewById(R.id.spinner_group)).setSelection(2);
        idle();
        t = start(e, R.id.btn_group);
        assertEquals(List.of(3, "1. 保養與安全第1題"), List.of(t.itemCount, q(t)));
        shadowOf(e).clickMenuItem(R.id.action_clear_custom_items);
        // Clearing stores an empty string, not a removed key, and the counter updates at once.
        assertEquals(List.of("", "(已加入：0 題)"), List.of(prefs().getString("PREF_CUSTOM_ITEMS", null), text(e, R.id.txt_custom_num)));
        trade("BABYSITTER");
        t = start(exercise("1", "9"), R.id.btn_multi_ans);
        // In multi-answer mode the check boxes replace the radio group.
        assertEquals(List.of(3, SHOWN, GONE), List.of(t.itemCount, seen(t, R.id.layout_multi_ans), seen(t, R.id.rdog_ans)));
    }

    @Test
    public void resumeYesNoAndLastIndexKeys() {
        ExcerciseActivity.saveLastIndex(3, 2, 12);
        // The key is PREF_LAST_INDEX followed by type and group, so (3, 2, 12) is stored under
        // PREF_LAST_INDEX312; a group never saved reads as 1.
        assertEquals(List.of(2, 2, 1), List.of(prefs().getInt("PREF_LAST_INDEX312", 0),
                ExcerciseActivity.getLastIndex(3, 12), ExcerciseActivity.getLastIndex(3, 1)));
        ExcerciseActivity.saveLastIndex(0, 4, 1);
        var e = exercise("1", "9");
        click(e, RANGE);
        // A saved index for type 0 makes the range start ask whether to resume there.
        assertEquals("是否要從上次中斷的試題開始？", message());
        press(BUTTON_POSITIVE);
        var t = next(e, TestActivity.class);
        assertEquals("4. 推土機操作第1題", q(t));
        click(t, R.id.btn_next);
        // Moving to the next question saves the new index, here 5.
        assertEquals(5, last0());
        click(e, RANGE);
        press(BUTTON_NEGATIVE);
        t = next(e, TestActivity.class);
        // Declining starts from question 1 and saves index 1.
        assertEquals(List.of(1, "1. 推土機構造第1題"), List.of(last0(), q(t)));
        ExcerciseActivity.saveLastIndex(0, 999, 1);
        click(e, RANGE);
        // A saved index past the end is clamped to 409, the largest value the range end field
        // accepts.
        assertEquals(409, last0());
    }

    @Test
    public void togglesRangeKeptAndDisplayedAnswers() {
        prefs().edit().putString("PREF_RANGE_START", "2").putString("PREF_RANGE_END", "999").commit();
        var e = Robolectric.buildActivity(ExcerciseActivity.class).setup().get();
        // The stored start is restored as it is, while an end of 999 is limited to 409.
        assertEquals(List.of("2", "409"), List.of(text(e, R.id.edt_range_start), text(e, R.id.edt_range_end)));
        prefs().edit().putString("PREF_RANGE_END", "99999999999").commit();
        assertEquals("409", text(Robolectric.buildActivity(ExcerciseActivity.class).setup().get(), R.id.edt_range_end));
        click(e, R.id.tbAnsRandom);
        click(e, R.id.tbAnsDisplay);
        // Random answers are stored as the string "1" and display answers as a boolean; a new
        // screen reads both toggles back.
        assertEquals(List.of("1", true), List.of(prefs().getString("ANS_RANDOM", ""), prefs().getBoolean("DISPLAY_ANS", false)));
        e = Robolectric.buildActivity(ExcerciseActivity.class).setup().get();
        assertTrue(e.randomAnswerToggle.isChecked() && e.displayAnswerToggle.isChecked());
        var t = start(e, RANGE);
        assertEquals("1", t.getIntent().getStringExtra("ANS_RANDOM"));
        int a = TestActivity.getQuizData().getAnswerIndex(0);
        // In display mode the right option is coloured in advance.
        assertEquals(RIGHT, t.radios[a - 1].getCurrentTextColor());
        // a % 4 is always a different option (answer 4 gives index 0). Choosing it grades nothing:
        // no toast, no proficiency change, no chip.
        t.radios[a % 4].performClick();
        assertEquals(List.of(0, 0, GONE), List.of(ShadowToast.shownToastCount(), prof(1), seen(t, R.id.txt_chip)));
    }

    @Test
    public void feedbackProficiencyCompletionChips() {
        var s = DiskCacheStore.getInstance();
        // Seeds proficiency: item 0 correct once, item 1 wrong once, item 2 correct 15 times, so
        // one more answer gives 2, -2 and 16.
        s.updateProficiency(0, true, true);
        s.updateProficiency(1, false, true);
        for (int n = 0; n < 15; n++) s.updateProficiency(2, true, true);
        var t = start(exercise("1", "3"), RANGE);
        click(t, R.id.rdo_a3);
        assertEquals(List.of(RIGHT, 2, true, TestActivity.praiseMessages[0]), List.of(t.radios[2].getCurrentTextColor(),
                prof(0), done(0), text(t, R.id.txt_chip)));
        click(t, R.id.btn_next);
        assertEquals(GONE, seen(t, R.id.txt_chip));
        click(t, R.id.rdo_a1);
        click(t, R.id.rdo_a2);
        assertEquals(List.of("答錯了！", WRONG, -2, false, TestActivity.hintMessages[0]), List.of(toast(),
                t.radios[1].getCurrentTextColor(), prof(1), done(1), text(t, R.id.txt_chip)));
        ((Spinner) t.findViewById(R.id.page_spinner)).setSelection(2);
        idle();
        click(t, R.id.rdo_a1);
        // Proficiency 16 on item 2 shows praiseMessages[9] instead of praiseMessages[0].
        assertEquals(List.of(16, TestActivity.praiseMessages[9]), List.of(prof(2), text(t, R.id.txt_chip)));
        click(t, R.id.btn_prev);
        // Going back shows the earlier choice still selected.
        assertTrue(t.radios[1].isChecked());
        click(t, R.id.btn_next);
        click(t, R.id.btn_next);
        // Next on the last question asks before ending and saves index 3; confirming sets it back
        // to 1 and finishes.
        assertEquals(List.of(t.getString(R.string.test_last_question), 3), List.of(message(), last0()));
        press(BUTTON_POSITIVE);
        assertEquals(List.of(1, true), List.of(last0(), t.isFinishing()));
        // Dropping the instance makes DiskCacheStore reload, which shows these values were saved
        // to disk.
        DiskCacheStore.instance = null;
        assertEquals(List.of(2, -2, 16, true), List.of(prof(0), prof(1), prof(2), done(0)));
    }

    @Test
    public void multiAnswerBoxes() {
        trade("BABYSITTER");
        var t = start(exercise("1", "9"), R.id.btn_multi_ans);
        click(t, R.id.chk_a1);
        var data = TestActivity.getQuizData();
        // One box of a two-box answer gives no toast, progress 1 and no completion.
        assertEquals(List.of(0, 1, false), List.of(ShadowToast.shownToastCount(), data.getProgress(0), done(2)));
        click(t, R.id.chk_a3);
        // The second right box completes the item; progress 13 records boxes 1 and 3, and both are
        // coloured right.
        assertEquals(List.of(13, true, 1, RIGHT, RIGHT), List.of(data.getProgress(0), done(2), prof(2),
                t.answerCheck1.getCurrentTextColor(), t.answerCheck3.getCurrentTextColor()));
        click(t, R.id.btn_next);
        click(t, R.id.chk_a1);
        // A wrong box gives the wrong toast at once and lowers that item's proficiency to -1.
        assertEquals(List.of("答錯了！", -1), List.of(toast(), prof(5)));
    }

    static Set<String> right(QuizItem q) {
        Set<String> s = new HashSet<>();
        String[] o = {q.option1, q.option2, q.option3, q.option4};
        // Each digit of answerIndex is a 1-based option, so 24 gives the trimmed texts of option2
        // and option4.
        for (char c : Integer.toString(q.answerIndex).toCharArray()) s.add(o[c - '1'].trim());
        return s;
    }

    @Test
    public void shuffleKeepsAnswers() {
        trade("BABYSITTER");
        var m = TestItemManager.getInstance();
        List<QuizItem> all = (List<QuizItem>) m.allQuestions, qs = (List<QuizItem>) m.questions;
        boolean moved = false;
        // Over 20 rounds, each shuffle of 9 copies must keep the set of right option texts. moved
        // requires item 2's first option to change at least once.
        for (int n = 0; n < 20; n++) {
            m.clearItems();
            for (int i = 0; i < 9; i++) qs.add(new QuizItem(all.get(i)));
            m.shuffleChoices();
            for (int i = 0; i < 9; i++) assertEquals(right(all.get(i)), right(qs.get(i)));
            moved |= !qs.get(2).option1.equals(all.get(2).option1);
        }
        assertTrue(moved);
    }

    @Test
    public void answerStatusGridJumps() {
        var t = start(exercise("1", "5"), RANGE);
        var test = last;
        click(t, R.id.rdo_a3);
        click(t, R.id.btn_answer_status);
        // ANSWER_STATUS stores one entry per question: 3 for the option chosen on question 1, and
        // 0 where no answer was given.
        assertEquals("3,0,0,0,0", prefs().getString("ANSWER_STATUS", ""));
        var a = next(t, AnswerStatusActivity.class);
        // The grid shows one button per question, so with 5 questions btn_6 is hidden.
        assertEquals(List.of(SHOWN, GONE), List.of(seen(a, R.id.btn_5), seen(a, R.id.btn_6)));
        click(a, R.id.btn_4);
        assertTrue(a.isFinishing());
        // The jump chosen on the grid is applied when the test screen resumes, so the test pauses
        // and resumes it.
        test.pause().resume();
        assertEquals("4. 推土機操作第1題", q(t));
        prefs().edit().remove("ANSWER_STATUS").commit();
        // With no stored status, the grid shows no buttons.
        assertEquals(GONE, seen(open(AnswerStatusActivity.class, new Intent()), R.id.btn_1));
    }

    @Test
    public void pictureFullScreen() {
        var t = start(exercise("3", "4"), RANGE);
        // Question 3 has no picture button; question 4 has one, and its image name is passed to
        // the full-screen viewer.
        assertEquals(GONE, seen(t, R.id.btn_pic));
        click(t, R.id.btn_next);
        click(t, R.id.btn_pic);
        var f = next(t, FullScreenImageActivity.class);
        assertEquals("p_bulldozer_1", f.getIntent().getStringExtra("image"));
        assertNotNull(f.photoView.getDrawable());
        click(f, R.id.btnClose);
        assertTrue(f.isFinishing());
    }

    @Test
    public void chartPerGroup() {
        DiskCacheStore.getInstance().updateProficiency(0, true, true);
        DiskCacheStore.getInstance().updateProficiency(0, true, true);
        var t = start(exercise("1", "3"), RANGE);
        click(t, R.id.rdo_a3);
        click(t, R.id.btn_next);
        click(t, R.id.rdo_a4);
        // A new MainActivity opens the chart, which reads the progress saved by the answers above.
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_chart);
        LinearLayout cards = next(main, ChartActivity.class).findViewById(R.id.ll_test_group_progress);
        List<Object> got = new ArrayList<>(List.of(cards.getChildCount()));
        for (int i = 0; i < 2; i++) {
            View c = cards.getChildAt(i);
            ProgressBar p = c.findViewById(R.id.progress);
            got.addAll(List.of(((TextView) c.findViewById(R.id.title)).getText().toString(), p.getProgress(), p.getSecondaryProgress()));
        }
        // 7 cards in all; the first card shows 33 progress and 67 secondary progress, and the
        // second shows 0 and 0.
        assertEquals(List.of(7, "推土機構造", 33, 67, "推土機操作", 0, 0), got);
    }
}
