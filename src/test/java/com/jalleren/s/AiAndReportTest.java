/*
 * Robolectric tests for the AI explanation flow of TestActivity, the result screen
 * GptResponseActivity, and the problem-report dialog. setUp gives every test the same starting
 * state: StandInServers running, Firestore cleared and seeded with 3 points for EMAIL, that user
 * signed in, MainActivity's static flags reset, and the BULLDOZER trade selected with caches
 * dropped so the same questions load. The AI calls finish on other threads, so the tests poll.
 * await idles the main looper and sleeps until a condition holds, and awaitToast and awaitStarted
 * build on it. Point counts are checked on both sides: MainActivity.currentPoints for the app and
 * the Firestore document for the server.
 */
package com.jalleren.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks.BackgroundTask;
import app.callbacks.QuizItem;
import app.callbacks.TaskDispatchListener;
import app.callbacks.TestApiCallback;
import backend.StandInServers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class AiAndReportTest {
    /**
     * Used both as the signed-in user and as the Firestore document id under "points", so
     * deductions and feedback documents can be traced back to this user.
     */
    static final String EMAIL = "ai@example.com";
    /**
     * Toast text expected whenever the server rejects the caller's identity; both the wrong own
     * key and the unissued token end here.
     */
    static final String MSG_401 = "無法識別您的身份，並確保該金鑰是有效的、未過期的。";

    @Before
    public void setUp() throws Exception {
        // Started before any activity opens, because every AI call made by these tests goes
        // through StandInServers.
        StandInServers.start();
        FirebaseFirestore.clear();
        FirebaseFirestore.seed(new JSONObject().put("points/" + EMAIL, new JSONObject().put("currentPoint", 3)));
        FirebaseAuth.getInstance().signInWithEmail(EMAIL);
        // With isRewardedLoaded true the points path refuses with a feature-disabled toast (see
        // pointsPathRefusalsAndServerErrors), so it is cleared here.
        MainActivity.isRewardedLoaded = false;
        MainActivity.isPremium = false;
        MainActivity.currentPoints = 3;
        // False keeps the report button visible; reportButtonFollowsTheSetting shows that true
        // hides it.
        MainActivity.showThemeDialog = false;
        ExerciseTest.selectTrade("BULLDOZER");
        // Clears cached question data so it is reloaded for the trade just written by selectTrade.
        MainActivity.resetCaches();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        // Restores the static values other test classes expect, since MainActivity keeps them
        // between tests.
        MainActivity.currentPoints = 0;
        MainActivity.showThemeDialog = true;
    }

    /**
     * Tries at most 500 rounds of 20 ms each, about 10 s, running queued main-thread work each
     * round so callbacks posted from network threads get delivered. The final assertTrue fails the
     * test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        // Matches by prefix because some toasts append details, for example the HTTP error toast
        // continues after "Response{".
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
        // Reset so the next awaitToast cannot be satisfied by this same toast.
        ShadowToast.reset();
    }

    /** A range exercise from question 2 (answer 4, with an end text). */
    static TestActivity openTest() {
        // Test type "0" with range 2 to 3; the screen opens on question 2 of the first group,
        // which the title and answer assertions below depend on.
        return ExerciseTest.open(TestActivity.class, new Intent().putExtra("TEST_TYPE", "0")
                .putExtra("RANGE_START", "2").putExtra("RANGE_END", "3"));
    }

    static void aiButton(TestActivity a, int id) {
        a.findViewById(R.id.btn_ai).performClick();
        // The latest AlertDialog is the AI choice dialog just opened by btn_ai; id selects the
        // points button or the own-key button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent awaitStarted(TestActivity a) throws InterruptedException {
        // peek leaves the intent queued while polling, so the following get can consume it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aiExplanationWithPointsShowsTheReplyTakesAPointAndShares() throws Exception {
        TestActivity a = openTest();
        aiButton(a, R.id.btn_ai_points);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // While the call runs, the loading dialog shows TestActivity.action() as its message.
        assertEquals(TestActivity.action(), shadowOf(loading).getMessage().toString());
        Intent next = awaitStarted(a);
        assertFalse(loading.isShowing());
        assertEquals(GptResponseActivity.class.getName(), next.getComponent().getClassName());
        String reply = next.getStringExtra("TEST_RESPONSE");
        assertTrue(reply, reply.contains("(4) 選項四：正確。"));
        // The local point is taken after the reply arrives, so this waits for it rather than
        // reading it at once.
        await(() -> MainActivity.currentPoints == 2);
        DocumentSnapshot points = FirebaseFirestore.getInstance().collection("points").document(EMAIL).get().getResult();
        assertEquals(2L, (long) points.getLong("currentPoint"));

        // Opens the result screen with the same intent to check it renders the question item that
        // travels with the reply.
        GptResponseActivity g = Robolectric.buildActivity(GptResponseActivity.class, next).setup().get();
        assertEquals("技術士題庫 - 重機械操作－推土機", text(g, R.id.tv_header));
        assertEquals("推土機構造", text(g, R.id.tv_class_group));
        assertEquals("推土機構造第2題：下列敘述何者正確？", text(g, R.id.tv_title));
        assertTrue(((RadioButton) g.findViewById(R.id.rdo_a4)).isChecked());
        assertEquals("說明：推土機構造作業前應確認相關規定。", text(g, R.id.txt_EndTitle));
        // Creation time formatted as year-month-day hour:minute:second, for example 2000-01-02
        // 03:04:05.
        assertTrue(text(g, R.id.tv_create_model_and_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(reply, text(g, R.id.tv_response));

        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The started intent is a chooser; the real send intent is its EXTRA_INTENT, carrying a
        // PNG whose file name is the subject and whose content URI ends in that same name.
        Intent share = shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        File png = new File(g.getFilesDir(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(png.getName(), uri.getLastPathSegment());
        assertTrue(png.length() > 0);
    }

    @Test
    public void resultScreenTicksEveryAnswerOfAMultiAnswerQuestion() {
        QuizItem q = new QuizItem();
        q.groupId = 2;
        // The digits of answerIndex are 1-based correct options, so 24 marks options 2 and 4.
        // Because there are several answers, the radio group is hidden and check boxes 2 and 4 are
        // ticked.
        q.answerIndex = 24;
        q.question = "題";
        q.option1 = q.option2 = q.option3 = q.option4 = "選";
        // This end text already ends with a full stop, and the assertion shows the screen displays
        // it unchanged.
        q.imageName = "已有句點.";
        q.secondaryMedia = "";
        // Intent extras alone drive this screen; no AI call is made here.
        GptResponseActivity g = ExerciseTest.open(GptResponseActivity.class, new Intent().putExtra("TEST_RESPONSE", "r").putExtra("TEST_ITEM", q));
        assertEquals(View.GONE, g.findViewById(R.id.rdog_ans).getVisibility());
        boolean[] checked = new boolean[4];
        int[] ids = {R.id.chk_a1, R.id.chk_a2, R.id.chk_a3, R.id.chk_a4};
        for (int i = 0; i < 4; i++) checked[i] = ((CheckBox) g.findViewById(ids[i])).isChecked();
        assertEquals("[false, true, false, true]", java.util.Arrays.toString(checked));
        assertEquals("已有句點.", text(g, R.id.txt_EndTitle));
        // groupId 2 is shown as the bulldozer operation group name.
        assertEquals("推土機操作", text(g, R.id.tv_class_group));
    }

    @Test
    public void pointsPathRefusalsAndServerErrors() throws Exception {
        TestActivity a = openTest();
        // With a rewarded ad loaded, the points path is refused before any call is made.
        MainActivity.isRewardedLoaded = true;
        aiButton(a, R.id.btn_ai_points);
        awaitToast("此功能已暫時被停用!");
        MainActivity.isRewardedLoaded = false;
        // Zero local points are refused locally, again without a call.
        MainActivity.currentPoints = 0;
        aiButton(a, R.id.btn_ai_points);
        awaitToast("點數不足!");
        // The app still believes in a point the server no longer has: the server refuses (402).
        MainActivity.currentPoints = 1;
        // The server now holds 0 while the app still counts 1, so the app sends the call and only
        // the server's refusal stops it.
        FirebaseFirestore.getInstance().collection("points").document(EMAIL).set(java.util.Collections.singletonMap("currentPoint", 0L));
        aiButton(a, R.id.btn_ai_points);
        awaitToast("onResponse not successful : Response{");
        // The loading dialog is dismissed on this error path as well.
        assertFalse(a.loadingDialog.isShowing());
        // Feeds a token result directly into TaskDispatchListener (second argument 3); the call
        // made with that token ends in the identity toast.
        new TaskDispatchListener(a, 3).onComplete((Task) Tasks.forResult(new GetTokenResult("not-issued")));
        awaitToast(MSG_401);
        // A network failure is shown as "newCall : " followed by the exception message.
        new TestApiCallback(a).onFailure(null, new IOException("offline"));
        awaitToast("newCall : offline");
        assertFalse(a.loadingDialog.isShowing());
        // None of these refusals or errors opened the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void ownKeyPathAsksForAKeyThenUsesIt() throws Exception {
        TestActivity a = openTest();
        aiButton(a, R.id.btn_ai_own_key);
        // With no key stored, the own-key path asks first. Positive opens the preferences screen,
        // and neutral opens a web page explaining how to get a key.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.test_no_api_key), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PerfencesActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        aiButton(a, R.id.btn_ai_own_key);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent guide = awaitStarted(a);
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertTrue(guide.getDataString().endsWith("how-to-apply-for-a-chatgpt-api-key"));

        // A wrong stored key reaches the server and comes back with the identity toast, not with a
        // reply.
        a.getSharedPreferences("app_settings", 0).edit().putString("openai_api_key", "sk-wrong").commit();
        aiButton(a, R.id.btn_ai_own_key);
        awaitToast(MSG_401);
        a.getSharedPreferences("app_settings", 0).edit().putString("openai_api_key", StandInServers.OPENAI_KEY).commit();
        a.findViewById(R.id.btn_ai).performClick();
        AlertDialog ai = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the unsolved mode before the own-key button stores ai_answer_mode 2; the reply
        // then starts with a reasoning section and ends with the answer.
        ai.findViewById(R.id.radio_unsolved_mode).performClick();
        ai.findViewById(R.id.btn_ai_own_key).performClick();
        String reply = awaitStarted(a).getStringExtra("TEST_RESPONSE");
        assertTrue(reply, reply.startsWith("解題思路") && reply.contains("所以正確答案是 (4) 選項四。"));
        assertEquals(2, a.getSharedPreferences("app_settings", 0).getInt("ai_answer_mode", 1));
        assertFalse(a.loadingDialog.isShowing());
        // The own-key path never touches the server's point balance.
        assertEquals(3L, (long) FirebaseFirestore.getInstance().collection("points").document(EMAIL).get().getResult().getLong("currentPoint"));
    }

    /**
     * Builds a complete OkHttp Response with the given code and body, so the reply handlers can be
     * called directly without a network.
     */
    static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("https://api.openai.com/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m").body(ResponseBody.create(body, null)).build();
    }

    @Test
    public void replyRulesLatexRewriteAndErrorMessages() throws Exception {
        TestActivity a = openTest();
        ProgressDialog p = new ProgressDialog(a);
        p.show();
        // Per the expected output, the rewrite handles each line in turn: a single $ becomes $$, a
        // \( \) span is wrapped in $$, a line already containing $$ is left as it is, and every
        // line ends with a newline.
        new BackgroundTask(a, 1, p, new StringBuilder("面積 \\(r^2\\)\n$a$ 與 $b$\n$$c$$ 與 \\(d\\)")).run();
        assertFalse(p.isShowing());
        assertEquals("面積 $$\\(r^2\\)$$\n$$a$$ 與 $$b$$\n$$c$$ 與 \\(d\\)\n", shadowOf(a).getNextStartedActivity().getStringExtra("TEST_RESPONSE"));
        // Status 429 maps to a rate-limit toast instead of the generic error text.
        new BackgroundTask(a, 0, p, response(429, "")).run();
        awaitToast("請求過於頻繁，請稍後再試。");
        // A successful status with an empty choices array yields an "onResponse : " toast and
        // opens nothing.
        TestActivity.handleAiResponse(a, response(200, "{\"choices\":[]}"), p);
        awaitToast("onResponse : ");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reportAProblemUploadsTheScreenshotAndWritesFeedback() throws Exception {
        TestActivity a = openTest();
        a.findViewById(R.id.btn_report).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog view is a LinearLayout whose child 0 is the reason RadioGroup and whose child
        // 1 is the free-text field.
        LinearLayout layout = (LinearLayout) shadowOf(d).getView();
        RadioGroup reasons = (RadioGroup) layout.getChildAt(0);
        EditText other = (EditText) layout.getChildAt(1);
        assertEquals(View.GONE, other.getVisibility());
        // Only the fourth reason (index 3) shows the free-text field; picking another reason hides
        // it again.
        reasons.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
        reasons.getChildAt(0).performClick();
        assertEquals(View.GONE, other.getVisibility());
        reasons.getChildAt(3).performClick();
        other.setText("圖片看不清楚");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("感謝您的回報！");
        List<DocumentSnapshot> docs = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("feedbacks").get().getResult().forEach(docs::add);
        assertEquals(1, docs.size());
        DocumentSnapshot f = docs.get(0);
        assertEquals(EMAIL, f.getString("email"));
        assertEquals("推土機構造", f.getString("selectType"));
        assertEquals("重機械操作－推土機", f.getString("classType"));
        assertEquals("com.jalleren.s", f.getString("packageName"));
        // The stored text joins the chosen reason's label with the typed text.
        assertEquals("其它：圖片看不清楚", f.getString("feedbackText"));
        assertFalse(f.getBoolean("isHandled"));
        assertNotNull(f.get("timestamp"));
        String url = f.getString("screenshotUrl");
        // The screenshot path is feedbacks/<package>/<digits>.png.
        assertTrue(url, Uri.parse(url).getLastPathSegment().matches("feedbacks/com\\.jalleren\\.s/\\d+\\.png"));
        byte[] png = FirebaseStorage.stored(url);
        // Bytes 1 to 3 of any PNG file are the ASCII letters PNG, so this confirms real image data
        // was uploaded.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void reportButtonFollowsTheSetting() {
        // With showThemeDialog true, the exercise screen hides the report button.
        MainActivity.showThemeDialog = true;
        assertEquals(View.GONE, openTest().findViewById(R.id.btn_report).getVisibility());
    }
}
