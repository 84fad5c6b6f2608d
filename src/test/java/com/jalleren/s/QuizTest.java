/*
 * Drives the quiz menu and the test screen under Robolectric. Each test builds QuizActivity,
 * clicks a start button and picks up the TestActivity it launched, then answers through the radio
 * buttons. Results are read back from views, toasts, dialogs, shared preferences and the SQLite
 * store. Helpers imported from ExerciseTest do the clicking, dialog pressing and activity
 * hand-over, and the main looper clock is advanced by hand so countdowns and posted work run. Quiz
 * data sits in TestActivity's static state, so items() always refers to the test started last.
 */
package com.jalleren.s;

import static android.app.AlertDialog.*;
import static com.jalleren.s.ExerciseTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import app.callbacks.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Before
    public void bulldozer() {
        // Signing out before every test undoes the sign-in done at the end of the interstitial
        // test, so no later test inherits the no-ads user; every test then starts on the bulldozer
        // trade.
        FirebaseAuth.getInstance().signOut();
        trade("BULLDOZER");
    }

    static QuizActivity quiz() { return Robolectric.buildActivity(QuizActivity.class).setup().get(); }
    static TestActivity start(QuizActivity q, int button) { click(q, button); return next(q, TestActivity.class); }
    static List<QuizItem> items() { return (List<QuizItem>) TestActivity.getQuizData().questions; }
    static void later(Duration d) { shadowOf(Looper.getMainLooper()).idleFor(d); }

    static void answer(TestActivity t, boolean right) {
        // currentIndex counts from one, so minus one gives the item now shown.
        int a = items().get(TestActivity.currentIndex - 1).answerIndex;
        // A right answer clicks radio answerIndex-1; a wrong one clicks answerIndex % 4, the next
        // radio wrapping round, e.g. answerIndex 4 gives radio 0 and 2 gives radio 2, so for
        // answerIndex 1 to 4 it never hits the right one.
        t.radios[right ? a - 1 : a % 4].performClick();
        click(t, R.id.btn_next);
    }

    /**
     * The first positive press confirms the hand-in; the view returned belongs to the report
     * dialog that follows.
     */
    static View submit(TestActivity t) {
        click(t, R.id.btn_submit);
        press(BUTTON_POSITIVE);
        return shadowOf(dialog()).getView();
    }

    static long count(String where) {
        // where is pasted straight after from, so it carries the table name plus any where clause,
        // as in count("testitems where ans=userans").
        return DatabaseUtils.longForQuery((SQLiteDatabase) MainActivity.getDatabase().storage, "select count(*) from " + where, null);
    }

    @Test
    public void mockExamReportSaveAndCollect() {
        // Built through a controller rather than quiz() so the quiz screen can be paused and
        // restarted at the end to reread the custom-list count.
        var qc = Robolectric.buildActivity(QuizActivity.class).setup();
        var t = start(qc.get(), R.id.btn_quiz_start);
        // last is held here so the test screen can be paused after it has finished.
        var test = last;
        Map<Integer, Integer> perGroup = new HashMap<>();
        for (QuizItem q : items()) perGroup.merge(q.groupId, 1, Integer::sum);
        // The mock exam draws 3 items from each of groups 1 to 3 and 4 from each of groups 4 to 7,
        // 25 in all.
        assertEquals(Map.of(1, 3, 2, 3, 3, 3, 4, 4, 5, 4, 6, 4, 7, 4), perGroup);
        later(Duration.ofSeconds(2));
        // Two seconds in, the countdown shows 99:5x; mockExamTimeOut lets 100 minutes pass to run
        // it out.
        assertTrue(text(t, R.id.txt_remain_time).startsWith("剩餘時間 99:5"));
        answer(t, true);
        answer(t, false);
        // In the mock exam an answer brings no toast and no chip, so right or wrong is not shown
        // before hand-in.
        assertEquals(List.of(0, GONE), List.of(ShadowToast.shownToastCount(), seen(t, R.id.txt_chip)));
        View report = submit(t);
        // One right of 25 scores 4.0, i.e. 100 / 25 per item; the countdown text is cleared once
        // the exam is handed in.
        assertEquals(List.of("", "答對 1 / 25 題，得分 4.0 分"), List.of(text(t, R.id.txt_remain_time),
                ((TextView) report.findViewById(R.id.txt_score)).getText().toString()));
        ((TextView) report.findViewById(R.id.edt_filename)).setText("第一次");
        ((CheckBox) report.findViewById(R.id.ckb_add_wrong)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.ckb_add_notans)).setChecked(true);
        press(BUTTON_POSITIVE);
        assertTrue(t.isFinishing());
        // One score row with that title and score, all 25 items stored, and only the first item's
        // answer matching.
        assertEquals(List.of(1L, 25L, 1L), List.of(count("scoreitem where title='第一次' and score=4.0"),
                count("testitems"), count("testitems where ans=userans")));
        test.pause();
        // 1 wrong item plus 23 unanswered ones gives the 24 ids, checked once the finished test
        // screen has been paused.
        assertEquals(24, prefs().getString("PREF_CUSTOM_ITEMS", "").split(",").length);
        // The quiz screen is restarted and resumed so its custom-list label is read again.
        qc.pause().stop().restart().resume();
        assertEquals("(題庫數量：24 題)", text(qc.get(), R.id.lbl_cust_cnt));
    }

    @Test
    public void mockExamTimeOut() {
        var t = start(quiz(), R.id.btn_quiz_start);
        // Letting the full 100 minutes pass hands the exam in by itself: the countdown is cleared
        // and the report dialog opens.
        later(Duration.ofMinutes(100));
        assertEquals(List.of("", t.getString(R.string.test_report_title)), List.of(text(t, R.id.txt_remain_time),
                shadowOf(dialog()).getTitle().toString()));
    }

    @Test
    public void reviewWrongOnes() {
        // A group test of 3 items: one answered right, one wrong, one left blank.
        var t = start(quiz(), R.id.btn_group_test);
        answer(t, true);
        answer(t, false);
        assertEquals(SHOWN, submit(t).findViewById(R.id.ckb_add_wrong).getVisibility());
        // The neutral button switches the same screen to review mode (testMode 3) with 2 of the 3
        // items and hides the quiz layout.
        press(BUTTON_NEUTRAL);
        assertEquals(List.of(3, 2, GONE), List.of(t.testMode, t.itemCount, seen(t, R.id.layout_quiz)));
        QuizItem first = items().get(0);
        // progress holds the picked answer; in review the right radio is coloured colorRight and
        // clicking another radio must leave progress unchanged.
        int wrong = first.progress;
        assertEquals(t.getColor(R.color.colorRight), t.radios[first.answerIndex - 1].getCurrentTextColor());
        click(t, R.id.rdo_a1);
        assertEquals(wrong, first.progress);
    }

    @Test
    public void quizKindsAndCustomList() {
        var q = quiz();
        click(q, R.id.btn_custom_quiz_start);
        // With an empty custom list the button only toasts and starts nothing; for the bulldozer
        // trade the multi-answer row stays hidden.
        assertEquals(List.of("(題庫數量：0 題)", "自選題庫數量為零。", GONE), List.of(text(q, R.id.lbl_cust_cnt), toast(), seen(q, R.id.layout_multi_ans)));
        assertNull(shadowOf(q).getNextStartedActivity());
        var t = start(q, R.id.btn_common_test);
        // Common test: mode 8 with 16 items, all from groups 4 and up.
        assertEquals(List.of(8, 16, SHOWN), List.of(t.testMode, t.itemCount, seen(t, R.id.layout_quiz)));
        for (QuizItem i : items()) assertTrue(i.groupId >= 4);
        ((Spinner) q.findViewById(R.id.spinner_group)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so idle() runs them before
        // the group test starts on group 2 (spinner position 1).
        idle();
        t = start(q, R.id.btn_group_test);
        assertEquals(List.of(9, 3), List.of(t.testMode, t.itemCount));
        for (QuizItem i : items()) assertEquals(2, i.groupId);

        // Empty entries are skipped: "3,,12,7," counts as 3 items.
        prefs().edit().putString("PREF_CUSTOM_ITEMS", "3,,12,7,").commit();
        // A fresh quiz screen is built after the write because the count is read when the screen
        // starts.
        var c = quiz();
        assertEquals("(題庫數量：3 題)", text(c, R.id.lbl_cust_cnt));
        t = start(c, R.id.btn_custom_quiz_start);
        Set<Integer> ids = new HashSet<>();
        for (QuizItem i : items()) ids.add(i.itemId);
        assertEquals(List.of(7, Set.of(3, 7, 12)), List.of(t.testMode, ids));
        prefs().edit().putString("PREF_CUSTOM_ITEMS", "3, 7").commit();
        // Entries are not trimmed, so " 7" fails to parse and loadCustomItems throws.
        assertThrows(NumberFormatException.class, c::loadCustomItems);

        trade("BABYSITTER");
        // The babysitter trade's multi-answer test runs as mode 10 with 3 items, each with an
        // answerIndex above 10.
        t = start(quiz(), R.id.btn_multi_ans);
        assertEquals(List.of(10, 3), List.of(t.testMode, t.itemCount));
        for (QuizItem i : items()) assertTrue(i.answerIndex > 10);
    }

    @Test
    public void allocation() {
        // cache holds one count per group, seven groups: 80 in all for bulldozer, 60 for
        // babysitter.
        assertEquals(List.of(22, 21, 21, 4, 4, 4, 4), TestItemManager.getInstance().cache);
        trade("BABYSITTER");
        assertEquals(List.of(14, 15, 15, 4, 4, 4, 4), TestItemManager.getInstance().cache);
        var m = new TestItemManager();
        m.allQuestions = new ArrayList<>(((List) TestItemManager.getInstance().allQuestions).subList(0, 399));
        m.cache = new ArrayList<>();
        // With only the first 399 questions, allocateCounts(7, 64) leaves the cache empty, while
        // the full set with allocateCounts(4, 64) gives four counts of 4.
        m.allocateCounts(7, 64);
        assertEquals(List.of(), m.cache);
        m.allQuestions = TestItemManager.getInstance().allQuestions;
        m.allocateCounts(4, 64);
        assertEquals(List.of(4, 4, 4, 4), m.cache);
    }

    @Test
    public void interstitialEveryThirdFinishNoneForNoAds() throws Exception {
        // Three finished tests read ad_count 1, 2, then 0, so the counter wraps on every third
        // finish.
        for (int n = 1; n <= 3; n++) {
            var t = start(quiz(), R.id.btn_group_test);
            assertEquals(SHOWN, seen(t, R.id.ll_ads));
            assertNotNull(t.interstitialAd);
            submit(t);
            press(BUTTON_POSITIVE);
            assertEquals(List.of(true, n % 3), List.of(t.isFinishing(), t.getSharedPreferences("ad_prefs", 0).getInt("ad_count", -1)));
        }
        // A signed-in user whose Firestore user document has noAds true gets no ad row and no
        // interstitial.
        FirebaseAuth.getInstance().signInWithEmail("vip@example.com");
        FirebaseFirestore.seed(new JSONObject().put(MainActivity.userCollectionName + "/vip@example.com", new JSONObject().put("noAds", true)));
        var t = start(quiz(), R.id.btn_group_test);
        assertEquals(GONE, seen(t, R.id.ll_ads));
        assertNull(t.interstitialAd);
    }
}
