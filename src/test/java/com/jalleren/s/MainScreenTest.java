/*
 * Drives MainActivity under Robolectric through its main-screen flows: choosing a trade, signing
 * in through KickoffActivity and back, reading points, user records and app settings from
 * Firestore, opening rate, app-list and forum pages, leaving the app, and switching the theme from
 * the preferences screen. The static helpers launch the activity, fetch the newest dialog, read
 * text views, run the main looper and poll for conditions, and every test is written in terms of
 * them. reset runs before and after each test, so the signed-in user, the Firestore data,
 * MainActivity's static flags and the night mode never carry from one test into the next. Tests
 * that need a chosen trade call ExerciseTest.selectTrade before launching, because the activity
 * reads the choice while it is being set up.
 */
package com.jalleren.s;

import app.core.Trades;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks.DiskCacheStore;
import app.callbacks.QuizItem;
import app.callbacks.TestItemManager;
import app.core.MultiHandler;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Having both annotations means the state is cleared before each test and cleared again
     * afterwards. A test that fails halfway therefore still leaves nothing behind.
     */
    @Before
    @After
    public void reset() {
        // MainActivity's flags are static, so they outlive every activity instance in the JVM.
        // Tests such as appSettingsAreReadOnResume assert on changes to them, which is why they
        // must be put back to the values a fresh start expects.
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.clear();
        MainActivity.isVip = false;
        MainActivity.showThemeDialog = true;
        MainActivity.isRewardedLoaded = false;
        MainActivity.firstRun = true;
        MultiHandler.instance = null;
        // preferencesApplyThemeAtOnceAndAtStartAndKeepOwnKey sets a global night mode. Returning
        // to MODE_NIGHT_UNSPECIFIED keeps that mode from recolouring later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    static ActivityController<MainActivity> launch() {
        // setup() runs create, start, resume and visible in that order. Any dialog that the
        // activity shows during start-up therefore already exists when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static AlertDialog dialog() {
        // Returns the most recently shown dialog. The cast fails if that dialog is not an
        // AlertDialog. Tests call this again after taps that open a new dialog, because a
        // reference taken earlier would still point at the old one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static DocumentSnapshot doc(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    static void idle() {
        // Clicks and lifecycle calls only post work to the main looper, so this runs every queued
        // task before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Polls up to 200 times, idling the looper and then sleeping 10 ms each round, so background
     * work whose callbacks land on the main thread gets about two seconds to finish. The final
     * assertTrue fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static QuizItem first() {
        // Index 0 of the loaded question bank. This throws if no trade has been loaded.
        return ((List<QuizItem>) TestItemManager.getInstance().allQuestions).get(0);
    }

    /** Goes through the sign-in screen the app just started: email typed and sent, or (null) back. */
    static void signIn(ActivityController<MainActivity> c, String email) {
        // Takes the intent that the activity started for a result, so a second call would return
        // the next one. The assertion then proves that this intent opened the sign-in screen.
        IntentForResult asked = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(KickoffActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The sign-in screen is built from the very intent the main screen sent, so it sees the
        // same extras.
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, asked.intent).setup().get();
        if (email != null) {
            ((EditText) screen.findViewById(android.R.id.edit)).setText(email);
            tap(screen.findViewById(android.R.id.button1));
        } else screen.onBackPressed();
        idle();
        // The result is delivered between pause and resume, as the platform does. Whatever the
        // activity does in onResume therefore runs after the sign-in result has been handled.
        c.pause();
        shadowOf(c.get()).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        c.resume();
    }

    @Test
    public void startWithoutTradeLeadsToTheTradeDialog() {
        // With no trade chosen, the title shows a placeholder. The non-cancelable dialog leaves
        // the user no way forward except picking one.
        MainActivity main = launch().get();
        assertEquals("未選擇職類", text(main, R.id.test_title));
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_select));
        assertFalse(shadowOf(dialog()).isCancelable());
        tap(dialog().getButton(BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.dialog_title_select), shadowOf(dialog()).getTitle());
        // The positive button replaces the prompt with the selection list, which offers 21 trades.
        assertEquals(21, dialog().getListView().getCount());
    }

    @Test
    public void startWithTradeLoadsItAndSuggestsLoginUntilTicked() {
        ExerciseTest.selectTrade("BULLDOZER");
        // Stores a completion string for the bulldozer trade before launch. The assertions below
        // show that it is read into a list with one entry per question.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BULLDOZERCOMPLETION_LIST", "true").commit();
        MainActivity main = launch().get();
        assertEquals("重機械操作－推土機", text(main, R.id.test_title));
        assertEquals(409, ((List<?>) TestItemManager.getInstance().allQuestions).size());
        List<?> done = (List<?>) DiskCacheStore.getInstance().completions;
        assertEquals(409, done.size());
        // With 409 questions, completions has 409 entries, and the first holds true.
        assertEquals(true, done.get(0));
        AlertDialog login = dialog();
        assertTrue(shadowOf(login).getMessage().toString().startsWith("建議使用 Google 帳戶登入"));
        // The first run does not create the update manager. The second launch below does.
        assertNull(main.appUpdateManager);
        // Ticking the checkbox writes show_dialog=false at once, before any button is pressed.
        tap(login.findViewById(R.id.checkbox_dont_show_again));
        assertFalse(prefs("show_login_dialog").getBoolean("show_dialog", true));
        tap(login.getButton(BUTTON_POSITIVE));
        assertEquals(KickoffActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Counts the dialogs shown so far. An equal count after the next launch proves that
        // neither a login dialog nor an update dialog was added.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity again = launch().get();
        assertNotNull(again.appUpdateManager);
        assertEquals(shown, ShadowDialog.getShownDialogs().size()); // no login dialog, no update dialog
    }

    @Test
    public void choosingATradeStoresItAndReloadsEverything() {
        MainActivity main = launch().get();
        tap(dialog().getButton(BUTTON_POSITIVE));
        AlertDialog types = dialog();
        // Row 0 of the list is Trades.name(20) rather than Trades.name(0), so list rows do not
        // follow Trades indices.
        assertEquals("遮蔽金屬電弧銲", types.getListView().getAdapter().getItem(0));
        shadowOf(types).clickOnItem(0);
        idle();
        tap(types.getButton(BUTTON_POSITIVE));
        assertEquals(Trades.name(20), MainActivity.getSelectedTestType());
        // This trade's title carries a version suffix, while the bulldozer title below has none.
        assertEquals("遮蔽金屬電弧銲【版本113年】", text(main, R.id.test_title));
        assertEquals("你已選擇：遮蔽金屬電弧銲", ShadowToast.getTextOfLatestToast());
        // The question is kept so that a later comparison can prove that switching trades reloaded
        // the bank.
        Object firstBank = first().question;

        tap(main.findViewById(R.id.test_title));
        ListView rows = dialog().getListView();
        // Reopening from the title marks the current trade, row 0, as checked.
        assertEquals(0, rows.getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(4);
        idle();
        tap(dialog().getButton(BUTTON_POSITIVE));
        assertEquals("重機械操作－推土機", text(main, R.id.test_title));
        // Row 4 is the bulldozer trade. Its first question differs from the first trade's, which
        // shows that the bank was replaced.
        assertNotEquals(firstBank, first().question);

        shadowOf(main).clickMenuItem(R.id.action_select);
        idle();
        // The menu entry opens the same list, now with row 4 checked.
        assertEquals(4, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(0);
        idle();
        // Picking row 0 and then pressing the negative button leaves the stored trade unchanged.
        tap(dialog().getButton(BUTTON_NEGATIVE));
        assertEquals("BULLDOZER", MainActivity.getSelectedTestType());

        shadowOf(main).clickMenuItem(R.id.action_chart);
        idle();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals("重機械操作－推土機", text(ExerciseTest.open(ChartActivity.class, chart), R.id.test_title));
        tap(main.findViewById(R.id.btn_exercise));
        Activity exercise = ExerciseTest.open(ExcerciseActivity.class, shadowOf(main).getNextStartedActivity());
        // The exercise range spans the whole bank: 409 questions give "(1 ~ 409)".
        assertEquals("(1 ~ 409)", text(exercise, R.id.txt_range).trim());
    }

    @Test
    public void signInShowsPointsAndRecordsTheUserThenSignOutResets() throws Exception {
        ExerciseTest.selectTrade("BULLDOZER");
        // Seeds a points document for the address that will sign in, so the chip has something to
        // load.
        FirebaseFirestore.seed(new JSONObject().put("points/demo@example.com", new JSONObject().put("currentPoint", 12345)));
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        // The negative button dismisses the login suggestion that start-up shows for a chosen
        // trade.
        tap(dialog().getButton(BUTTON_NEGATIVE));
        assertEquals("0 點", text(main, R.id.chip_current_point));

        tap(main.findViewById(R.id.circleimage));
        signIn(c, "demo@example.com");
        // The points arrive asynchronously and are shown with grouping: 12345 becomes "12,345 點".
        waitFor(() -> text(main, R.id.chip_current_point).equals("12,345 點"));
        assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
        // The user document sits in a collection whose name ends with the app's package name. A
        // new user gets noAds=false.
        DocumentSnapshot user = doc("users-com.jalleren.s", "demo@example.com");
        assertTrue(user.exists());
        assertEquals(false, user.getBoolean("noAds"));
        // The sign-in record is keyed by email, a dash and the package name, and it stores the
        // chosen trade and a login time.
        DocumentSnapshot record = doc("user-sign-in", "demo@example.com-com.jalleren.s");
        assertEquals("BULLDOZER", record.getString("selectType"));
        assertNotNull(record.getTimestamp("lastLoginTime"));

        // points are read again on resume and on a new start
        FirebaseFirestore.seed(new JSONObject().put("points/demo@example.com", new JSONObject().put("currentPoint", 7)));
        // Resuming reads the points again, so the reseeded 7 appears without a relaunch.
        c.pause().resume();
        waitFor(() -> text(main, R.id.chip_current_point).equals("7 點"));

        tap(main.findViewById(R.id.circleimage));
        assertEquals("確定要登出嗎？", shadowOf(dialog()).getMessage().toString());
        // Setting isVip first proves that signing out clears it.
        MainActivity.isVip = true;
        tap(dialog().getButton(BUTTON_POSITIVE));
        waitFor(() -> "登出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(MainActivity.isVip);
        assertEquals("0 點", text(main, R.id.chip_current_point));
        // Signing out also resets the chip to 0 and hides the quotes card.
        assertEquals(View.GONE, main.findViewById(R.id.cv_motivational_quotes).getVisibility());
    }

    @Test
    public void signInFromLoginRequiredKeepsAnExistingUserAndFailureSaysSo() throws Exception {
        ExerciseTest.selectTrade("BULLDOZER");
        FirebaseFirestore.seed(new JSONObject().put("users-com.jalleren.s/vip@example.com", new JSONObject().put("noAds", true)));
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        // Earning points while signed out asks the user to log in first.
        tap(main.findViewById(R.id.btn_earn_points));
        assertEquals(main.getString(R.string.msg_login_first), shadowOf(dialog()).getMessage().toString());
        tap(dialog().getButton(BUTTON_POSITIVE));
        // Backing out of sign-in leaves no user and shows the failure toast.
        signIn(c, null);
        assertEquals("登入失敗", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        tap(main.findViewById(R.id.circleimage));
        signIn(c, "vip@example.com");
        // Signing in as a user whose document already has noAds=true shows VIP.
        waitFor(() -> "VIP".equals(text(main, R.id.tv_mode)));
        // The existing user document keeps noAds=true after sign-in.
        assertEquals(true, doc("users-com.jalleren.s", "vip@example.com").getBoolean("noAds"));
        assertEquals("0 點", text(main, R.id.chip_current_point)); // no points document
    }

    @Test
    public void appSettingsAreReadOnResume() throws Exception {
        ExerciseTest.selectTrade("BULLDOZER");
        FirebaseFirestore.seed(new JSONObject().put("app/preference", new JSONObject()
                .put("disableChatGPTUsage", true).put("disableAdViewRewards", false).put("disableFeedback", false)
                .put("rewardPointsPerAdView", 3).put("firstGiftPoint", 10).put("rewardAdViewsLimitPerDay", 4)
                .put("totalRewardAdViewsLimitPerDay", 8).put("shopeeButtonVisible", false).put("shopee", new JSONObject())
                .put("motivationalQuotes", new JSONArray().put("甲").put("乙"))
                .put("restrictedPointPurchaseList", new JSONArray().put("demo@example.com"))));
        // Signing in before launch lets the settings load together with the user's data.
        FirebaseAuth.getInstance().signInWithEmail("demo@example.com");
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        waitFor(() -> main.findViewById(R.id.cv_motivational_quotes).getVisibility() == View.VISIBLE);
        assertTrue(MainActivity.isRewardedLoaded);
        assertFalse(MainActivity.firstRun);
        assertFalse(MainActivity.showThemeDialog);
        // The numeric settings land in static fields: rewardPointsPerAdView 3 in pointsCount,
        // rewardAdViewsLimitPerDay 4 in cacheVersion, and totalRewardAdViewsLimitPerDay 8 in
        // orderCount.
        assertEquals(3, MainActivity.pointsCount);
        assertEquals(4, MainActivity.cacheVersion);
        assertEquals(8, MainActivity.orderCount);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Expects the quote at index (day of year − 1) modulo the list size. With two quotes, day
        // 1 gives "甲" and day 2 gives "乙".
        assertEquals((day - 1) % 2 == 0 ? "甲" : "乙", text(main, R.id.tv_motivational_quotes));
        // Waiting for products first means the refusal below can only come from the signed-in
        // email being on restrictedPointPurchaseList.
        waitFor(() -> !main.productList.isEmpty());
        tap(main.findViewById(R.id.chip_current_point));
        assertEquals("目前暫時無法購買點數", ShadowToast.getTextOfLatestToast());

        // without the document the switches fall back to their defaults
        FirebaseFirestore.clear();
        // With the settings document gone, resuming returns the flags to their start values.
        c.pause().resume();
        assertFalse(MainActivity.isRewardedLoaded);
        assertTrue(MainActivity.firstRun);
    }

    @Test
    public void rateMoreAppsAndForumOpenTheirPages() {
        MainActivity main = launch().get();
        tap(main.findViewById(R.id.btn_rate));
        assertEquals(main.getString(R.string.rate_dialog_title), shadowOf(dialog()).getTitle());
        tap(dialog().getButton(BUTTON_NEGATIVE));
        // Declining opens nothing, yet it still records that the dialog should not be shown again.
        // Clearing the preference file lets the next tap show it once more.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs("android_rate_pref_file").getBoolean("android_rate_is_agree_show_dialog", true));
        prefs("android_rate_pref_file").edit().clear().commit();
        tap(main.findViewById(R.id.btn_rate));
        tap(dialog().getButton(BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.jalleren.s", store.getDataString());
        // No store app is installed, so the intent names no package and any handler may open the
        // web page.
        assertNull(store.getPackage());
        assertFalse(prefs("android_rate_pref_file").getBoolean("android_rate_is_agree_show_dialog", true));

        shadowOf(main).clickMenuItem(R.id.others);
        idle();
        ListView apps = dialog().getListView();
        // The other-apps list has two entries, and choosing one opens its store page.
        assertEquals(2, apps.getCount());
        assertEquals("範例應用程式二", apps.getAdapter().getItem(1));
        shadowOf(dialog()).clickOnItem(1);
        idle();
        tap(dialog().getButton(BUTTON_POSITIVE));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2",
                shadowOf(main).getNextStartedActivity().getDataString());

        String forum = main.getString(R.string.official_forum);
        tap(main.findViewById(R.id.btn_forum));
        assertEquals(forum, shadowOf(main).getNextStartedActivity().getDataString());

        // with the store and the Facebook app installed
        for (String pkg : new String[] {"com.android.vending", "com.facebook.katana"}) {
            // Registering both packages with the shadow package manager makes the app find them
            // installed, with an enabled ApplicationInfo.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.enabled = true;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        tap(main.findViewById(R.id.btn_rate));
        tap(dialog().getButton(BUTTON_POSITIVE));
        // With the store installed, the rating intent is aimed at its package.
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        tap(main.findViewById(R.id.btn_forum));
        assertEquals("fb://facewebmodal/f?href=" + forum, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeavingAndMenuExitLeaves() {
        MainActivity main = launch().get();
        // Only the key-down event is sent, and that is enough to raise the exit question.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(main.getString(R.string.msg_ask_exit), shadowOf(dialog()).getMessage().toString());
        tap(dialog().getButton(BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("離開", dialog().getButton(BUTTON_POSITIVE).getText().toString());
        tap(dialog().getButton(BUTTON_POSITIVE));
        assertTrue(main.isFinishing());

        MainActivity other = launch().get();
        // The menu's exit entry finishes the activity without asking first.
        shadowOf(other).clickMenuItem(R.id.exit);
        idle();
        assertTrue(other.isFinishing());
    }

    /** The colour that the screen's theme gives its window. */
    static int background(Activity a) {
        // The cast assumes that the theme gives the window a plain colour, and it throws for any
        // other drawable.
        return ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void preferencesApplyThemeAtOnceAndAtStartAndKeepOwnKey() {
        ActivityController<MainActivity> main = launch();
        shadowOf(main.get()).clickMenuItem(R.id.detail_setting);
        idle();
        // The settings entry starts PerfencesActivity for a result, and the screen is built from
        // that intent.
        IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<PerfencesActivity> prefsScreen = Robolectric.buildActivity(PerfencesActivity.class, asked.intent).setup();
        int light = background(prefsScreen.get());
        tap(prefsScreen.get().findViewById(R.id.rdo_theme_dark));
        int dark = background(prefsScreen.get());
        // Comparing luminance proves that the dark theme is darker without fixing exact colours.
        assertTrue(Color.luminance(dark) < Color.luminance(light));
        // The main screen changes too, while the preferences screen is still open.
        assertEquals(dark, background(main.get()));
        ((EditText) prefsScreen.get().findViewById(R.id.edt_api_key)).setText(" sk-mine ");
        tap(prefsScreen.get().findViewById(R.id.btn_save_key));
        // The key is trimmed before it is stored, so " sk-mine " is saved as "sk-mine".
        assertEquals("sk-mine", prefs("app_settings").getString("openai_api_key", null));
        prefsScreen.pause().stop().destroy();

        // With the global mode forced to light, a dark background on the next launch can only come
        // from the stored preference.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); // a new process has no mode of its own
        assertEquals(dark, background(launch().get()));
        ActivityController<PerfencesActivity> again = Robolectric.buildActivity(PerfencesActivity.class).setup();
        assertEquals(dark, background(again.get()));
        assertTrue(((RadioButton) again.get().findViewById(R.id.rdo_theme_dark)).isChecked());
        // A new preferences screen shows the stored theme and key.
        assertEquals("sk-mine", text(again.get(), R.id.edt_api_key));
        tap(again.get().findViewById(R.id.rdo_theme_light));
        assertEquals(light, background(again.get()));
        // Choosing light changes both screens back at once.
        assertEquals(light, background(main.get()));
    }
}
