/*
 * Runs one test session. onCreate reads the mode from the intent extras, and loadQuestions fills
 * the shared question list. showCurrentQuestion then redraws the screen for the static
 * currentIndex whenever the buttons, the page spinner or a return from AnswerStatusActivity move
 * it. Each question's progress field holds the user's answer; countRight, the report dialog and
 * saveScore read it to score the session and store it in the scoreitem and testitems tables. Side
 * paths build an AI explanation prompt and post it with the user's own key, run a 100-minute
 * countdown for the mock exam, and load ads, directly for guests or after reading the signed-in
 * user's document.
 */
package com.jalleren.s;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.AdInitListener;
import app.callbacks.AiCallback;
import app.callbacks.AppStorage;
import app.callbacks.BackgroundTask;
import app.callbacks.ButtonClickListener;
import app.callbacks.DialogClickHandler;
import app.callbacks.DiskCacheStore;
import app.callbacks.InterstitialLoadCallback;
import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.ModeChangeListener;
import app.callbacks.QuizItem;
import app.callbacks.ResultListener;
import app.callbacks.SaveDialogListener;
import app.callbacks.SpinnerSelectionListener;
import app.callbacks.TestClickListener;
import app.callbacks.TestItemManager;
import app.callbacks.UiTask;

import app.core.Trades;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a test. TEST_TYPE + 1 is the mode: 1 range, 2 custom list, 3 review, 4 group, 5 multi-answer
 * (exercises, with feedback), 6 mock exam, 7 custom quiz, 8 common subjects, 9 group test, 10
 * multi-answer quiz. The questions are copies held in TestItemManager's questions list;
 * currentIndex is 1-based.
 */
public class TestActivity extends AppCompatActivity {
    /**
     * Shared static position, 1-based. onCreate resets it to 1, or to the saved exercise position,
     * before the first display. Every path that moves it keeps it within 1..itemCount before
     * calling showCurrentQuestion.
     */
    public static int currentIndex = 1;

    /**
     * Indexed by proficiency minus 2 in showAnswerFeedback and capped at the last entry, so
     * proficiency 2 gives the first message and 11 or more gives the tenth.
     */
    public static final String[] praiseMessages = {
            "答對了，繼續保持！", "很好，又答對了！", "越來越熟練了！", "表現穩定，真棒！", "這題難不倒你！",
            "熟練度持續上升！", "你已經很有把握了！", "太厲害了，幾乎不會錯！", "這題已經是你的強項！", "完全掌握，滿分表現！"};
    public static final String[] hintMessages = {
            "別灰心，再想想看。", "這題要多注意喔。", "建議看一下答案再作答。", "這題常錯，記下重點吧。", "可以把這題加入自選題庫。",
            "再複習一次相關內容。", "這題需要多練習幾次。", "試著理解題目的關鍵字。", "這題是你的弱點，加油！", "請務必把這題弄懂！"};

    /**
     * The 1-based mode is TEST_TYPE plus one (see the class comment); a missing or unparsable
     * TEST_TYPE gives mode 1.
     */
    public int testMode;
    /**
     * Group id compared with QuizItem.groupId in modes 4 and 9. It is also passed when exercise
     * positions are saved and restored. Defaults to 1.
     */
    public int classType;
    /**
     * Fixed after loadQuestions; it bounds navigation, the spinner labels and the progress bar
     * maximum.
     */
    public int itemCount;
    public boolean displayAnswers;
    /**
     * Set once the current question has earned its completion and proficiency reward.
     * showCurrentQuestion clears it only when the index really changes, so redrawing the same
     * question cannot reward it twice.
     */
    public boolean rewardGiven;
    /**
     * 1 asks why the answer is right and 2 asks for a step-by-step solution; it is read from and
     * saved to app_settings.
     */
    public int aiAnswerMode = 1;
    public String aiModel = "gpt-4.1-mini";
    public String userEmail = "";
    public String[] groupNames;
    /**
     * The index last drawn. It starts at 0, so the first showCurrentQuestion always counts as a
     * change.
     */
    public int shownIndex;

    public CheckBox answerCheck1;
    public CheckBox answerCheck2;
    public CheckBox answerCheck3;
    public CheckBox answerCheck4;
    public RadioButton[] radios;
    /**
     * Captured from the first radio before any colouring, so that radios and check boxes can both
     * be reset to the theme's colours.
     */
    public ColorStateList defaultTextColors;
    public ProgressBar progressBar;
    public Spinner pageSpinner;
    public final ArrayList<String> pageLabels = new ArrayList<>();
    public ArrayAdapter<String> pageAdapter;
    public CountDownTimer countDownTimer;
    public ProgressDialog loadingDialog;
    public InterstitialAd interstitialAd;

    public static TestItemManager getQuizData() {
        return TestItemManager.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getSubjectName());
        }
        toolbar.setNavigationOnClickListener(new TestClickListener(this, 2));
        // Any kind above 6 takes the test's branch, which also pads the top.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_test), new LibraryCallbackAdapter(7));

        // A launch without extras acts as an empty bundle, so every parse below takes its
        // fallback.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        testMode = parse(extras.getString("TEST_TYPE"), 0) + 1;
        classType = parse(extras.getString("CLASS_TYPE"), 1);
        displayAnswers = extras.getBoolean("DISPLAY_ANS", false);
        groupNames = Trades.groupNames(Trades.selectedCode());
        aiAnswerMode = getSharedPreferences("app_settings", MODE_PRIVATE).getInt("ai_answer_mode", 1);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && user.getEmail() != null) {
            userEmail = user.getEmail();
        }

        // Must run before itemCount and the views are set up. On an empty result the activity
        // finishes before any listener or timer exists.
        if (!loadQuestions(extras)) {
            App.toast(this, getString(R.string.test_no_items));
            finish();
            return;
        }
        itemCount = ((ArrayList) getQuizData().questions).size();

        radios = new RadioButton[]{findViewById(R.id.rdo_a1), findViewById(R.id.rdo_a2), findViewById(R.id.rdo_a3), findViewById(R.id.rdo_a4)};
        answerCheck1 = findViewById(R.id.chk_a1);
        answerCheck2 = findViewById(R.id.chk_a2);
        answerCheck3 = findViewById(R.id.chk_a3);
        answerCheck4 = findViewById(R.id.chk_a4);
        defaultTextColors = radios[0].getTextColors();
        // One listener of kind 1 serves all eight answer widgets and both navigation buttons.
        TestClickListener answerListener = new TestClickListener(this, 1);
        for (View v : new View[]{radios[0], radios[1], radios[2], radios[3], answerCheck1, answerCheck2, answerCheck3,
                answerCheck4, findViewById(R.id.btn_next), findViewById(R.id.btn_prev)}) {
            v.setOnClickListener(answerListener);
        }
        View report = findViewById(R.id.btn_report);
        report.setOnClickListener(new TestClickListener(this, 0));
        report.setVisibility(MainActivity.showThemeDialog ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_ai).setOnClickListener(v -> showAiDialog());
        findViewById(R.id.btn_answer_status).setOnClickListener(v -> openAnswerStatus());
        findViewById(R.id.btn_submit).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.action_question).setMessage(R.string.test_ask_submit)
                .setPositiveButton(R.string.btn_ok, new DialogClickHandler(this, 4))
                .setNegativeButton(R.string.btn_cancel, null).show());
        // The quiz-only area appears for modes 6 to 10.
        findViewById(R.id.layout_quiz).setVisibility(testMode >= 6 ? View.VISIBLE : View.GONE);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(itemCount);
        // Numbers are zero-padded to two digits, so question 1 is labelled with 01 and question
        // 120 with 120. onResume later strips a label back to these digits.
        DecimalFormat format = new DecimalFormat("00");
        for (int i = 0; i < itemCount; i++) {
            pageLabels.add("第" + format.format(i + 1) + "題");
        }
        pageAdapter = new ArrayAdapter<>(this, R.layout.spinner_class, pageLabels);
        pageAdapter.setDropDownViewResource(R.layout.spinner_class);
        pageSpinner = findViewById(R.id.page_spinner);
        pageSpinner.setAdapter(pageAdapter);

        currentIndex = 1;
        // Exercise modes resume where they stopped. The saved index is clamped into 1..itemCount,
        // so a stored 0 gives 1 and a stored 50 with 40 questions gives 40.
        if (isExercise()) {
            int last = ExcerciseActivity.getLastIndex(testMode - 1, classType);
            currentIndex = Math.max(1, Math.min(last, itemCount));
        }
        // The position is set before the listener is attached.
        pageSpinner.setSelection(currentIndex - 1, false);
        pageSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
        showCurrentQuestion(this);

        if (testMode == 6) {
            // The mock exam lasts 100 minutes; its end hands in the test.
            countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(100), 1000) {
                @Override
                public void onTick(long left) {
                    // Whole seconds left, shown as minutes and seconds: 5,999,000 ms is 5999 s,
                    // which shows as 99 and 59.
                    long s = left / 1000;
                    showRemainTime(getString(R.string.test_remain_time, s / 60, s % 60));
                }

                @Override
                public void onFinish() {
                    // Cleared so that onDestroy does not cancel a timer that has already finished.
                    countDownTimer = null;
                    showRemainTime("");
                    showReportDialog(TestActivity.this);
                }
            }.start();
        }

        // A signed-in user's document decides about ads (noAds); everyone else gets them at once.
        if (!userEmail.isEmpty()) {
            FirebaseFirestore.getInstance().collection(MainActivity.userCollectionName).document(userEmail).get()
                    .addOnSuccessListener(new ResultListener(this, 0));
        } else {
            initAds();
        }
    }

    /**
     * A null string throws inside the try and yields the fallback, like any non-number.
     * Surrounding spaces are allowed.
     */
    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Modes 1, 2, 4 and 5 are the practice modes: they remember the position and offer to start
     * over at the end.
     */
    public final boolean isExercise() {
        return testMode == 1 || testMode == 2 || testMode == 4 || testMode == 5;
    }

    /** Fills TestItemManager.questions for the mode; false when the test has no question. */
    public final boolean loadQuestions(Bundle extras) {
        TestItemManager data = getQuizData();
        // Removes the previous session's items before the list is refilled.
        data.clearItems();
        ArrayList<QuizItem> questions = (ArrayList<QuizItem>) data.questions;
        // Review mode reads a saved score instead of the question bank and keeps the stored user
        // answers.
        if (testMode == 3) {
            questions.addAll(loadScoreItems(extras));
            return !questions.isEmpty();
        }
        ArrayList<QuizItem> all = (ArrayList<QuizItem>) data.allQuestions;
        List<QuizItem> picked = new ArrayList<>();
        switch (testMode) {
            case 1: {
                // The range is 1-based, inclusive and clamped to the bank. RANGE_START 3 and
                // RANGE_END 5 pick list indices 2 to 4. A start beyond the end picks nothing, and
                // the test is refused.
                int start = Math.max(1, parse(extras.getString("RANGE_START"), 1));
                int end = Math.min(all.size(), parse(extras.getString("RANGE_END"), all.size()));
                for (int i = start; i <= end; i++) {
                    picked.add(all.get(i - 1));
                }
                break;
            }
            case 6:
            case 8: {
                // Per group the count of the allocation, picked at random; mode 8 takes the four
                // common groups (the last four) only.
                ArrayList<Integer> counts = (ArrayList<Integer>) data.cache;
                // counts holds one allocation per group, and group id g+1 belongs to entry g. With
                // six entries, mode 8 starts at g = 2.
                for (int g = testMode == 8 ? Math.max(0, counts.size() - 4) : 0; g < counts.size(); g++) {
                    List<QuizItem> group = new ArrayList<>();
                    for (QuizItem q : all) {
                        if (q.groupId == g + 1) {
                            group.add(q);
                        }
                    }
                    Collections.shuffle(group);
                    // A group with fewer questions than its count gives all of them; a count of 5
                    // with 3 questions takes 3.
                    picked.addAll(group.subList(0, Math.min(counts.get(g), group.size())));
                }
                break;
            }
            default:
                for (QuizItem q : all) {
                    // Multi-answer questions store their answers as several digits, for example 24
                    // for options 2 and 4.
                    boolean multi = Integer.toString(q.answerIndex).length() > 1;
                    // Custom modes keep pending ids, group modes keep classType's group and multi
                    // modes keep multi-digit answers. Mode 3 never reaches here, and modes 6 and 8
                    // were handled above.
                    if ((testMode == 2 || testMode == 7) && ((HashSet) data.pendingIds).contains(q.itemId)
                            || (testMode == 4 || testMode == 9) && q.groupId == classType
                            || (testMode == 5 || testMode == 10) && multi) {
                        picked.add(q);
                    }
                }
                // Only quiz modes 7, 9 and 10 are put in random order here; the other
                // default-branch modes keep the bank's order.
                if (testMode >= 7) {
                    Collections.shuffle(picked);
                }
        }
        for (QuizItem q : picked) {
            QuizItem copy = new QuizItem(q);
            // progress is the user's answer and 0 means unanswered, so every loaded question
            // starts blank.
            copy.progress = 0;
            questions.add(copy);
        }
        // Option shuffling runs on the finished list, after every copy is in place.
        if ("1".equals(extras.getString("ANS_RANDOM"))) {
            data.shuffleChoices();
        }
        return !questions.isEmpty();
    }

    /** The testitems conditions of a saved score's wrong, unanswered and right items. */
    public static final String WRONG_ITEMS = "ans <> userans AND userans <> 0";
    /**
     * A userans of 0 marks an unanswered item. That is why it is excluded from the wrong items and
     * forms its own set.
     */
    public static final String NOT_ANSWERED_ITEMS = "ans <> userans AND userans = 0";
    public static final String RIGHT_ITEMS = "ans = userans";

    /** A saved score's items (wrong / unanswered / right as chosen) with the user's answers. */
    public static List<QuizItem> loadScoreItems(Bundle extras) {
        // The chosen conditions are joined with OR. Wrong plus unanswered gives scoreid = ? AND
        // ((wrong) OR (unanswered)).
        List<String> parts = new ArrayList<>();
        if (extras.getBoolean("TESTITEM_WRONG")) parts.add("(" + WRONG_ITEMS + ")");
        if (extras.getBoolean("TESTITEM_NOTANS")) parts.add("(" + NOT_ANSWERED_ITEMS + ")");
        if (extras.getBoolean("TESTITEM_RIGHT")) parts.add(RIGHT_ITEMS);
        List<QuizItem> items = new ArrayList<>();
        // If no category is chosen the list is empty, and loadQuestions then reports that there
        // are no questions.
        if (parts.isEmpty()) {
            return items;
        }
        // Ordering by rowid follows the order in which saveScore inserted the items.
        Cursor c = ((SQLiteDatabase) MainActivity.getDatabase().storage).query("testitems", AppStorage.QUESTION_COLUMNS,
                "scoreid = ? AND (" + String.join(" OR ", parts) + ")", new String[]{extras.getString("SCORE_ID", "")},
                null, null, "rowid");
        while (c.moveToNext()) {
            QuizItem q = new QuizItem();
            q.itemId = c.getInt(0);
            q.groupId = c.getInt(1);
            q.answerIndex = c.getInt(2);
            q.progress = c.getInt(3);
            q.question = c.getString(4);
            q.option1 = c.getString(5);
            q.option2 = c.getString(6);
            q.option3 = c.getString(7);
            q.option4 = c.getString(8);
            // Null picture columns become empty strings, which showCurrentQuestion treats as no
            // picture.
            q.imageName = c.isNull(9) ? "" : c.getString(9);
            q.secondaryMedia = c.isNull(10) ? "" : c.getString(10);
            items.add(q);
        }
        c.close();
        return items;
    }

    /**
     * Redraws everything for currentIndex from the stored item, so it can be called after any
     * index change or on resume.
     */
    public static void showCurrentQuestion(TestActivity a) {
        QuizItem q = getQuizData().getItem(currentIndex - 1);
        if (a.shownIndex != currentIndex) {
            a.shownIndex = currentIndex;
            a.rewardGiven = false;
            a.findViewById(R.id.txt_chip).setVisibility(View.GONE);
        }
        ((TextView) a.findViewById(R.id.txt_question)).setText(currentIndex + ". " + q.question);
        // The answer and the user's answer are handled as digit strings, so 13 marks options 1 and
        // 3. A single digit means a single-choice question shown with radios; otherwise check
        // boxes are shown.
        String answer = Integer.toString(q.answerIndex);
        String progress = Integer.toString(q.progress);
        boolean single = answer.length() == 1;
        // Review mode always shows the answers.
        boolean showAnswer = a.displayAnswers || a.testMode == 3;
        a.findViewById(R.id.rdog_ans).setVisibility(single ? View.VISIBLE : View.GONE);
        a.findViewById(R.id.layout_multi_ans).setVisibility(single ? View.GONE : View.VISIBLE);
        String[] options = {q.option1, q.option2, q.option3, q.option4};
        CheckBox[] boxes = {a.answerCheck1, a.answerCheck2, a.answerCheck3, a.answerCheck4};
        ((RadioGroup) a.findViewById(R.id.rdog_ans)).clearCheck();
        for (int i = 0; i < 4; i++) {
            String digit = Integer.toString(i + 1);
            a.radios[i].setText(options[i].trim());
            boxes[i].setText(options[i].trim());
            // A saved multi answer of 24 checks boxes 2 and 4; progress 0 leaves all of them
            // unchecked.
            boxes[i].setChecked(!single && q.progress != 0 && progress.contains(digit));
            boxes[i].setTextColor(showAnswer && answer.contains(digit) ? ColorStateList.valueOf(a.getCorrectColor()) : a.defaultTextColors);
        }
        if (single && q.progress >= 1 && q.progress <= 4) {
            a.radios[q.progress - 1].setChecked(true);
        }
        // For a multi-digit answer no radio matches the index, so all four radios are reset; the
        // radios are hidden in that case.
        a.setRadioColor(showAnswer ? q.answerIndex : 0, a.getCorrectColor());

        TextView endText = a.findViewById(R.id.txt_end_title);
        endText.setText(q.imageName);
        endText.setVisibility(q.imageName.isEmpty() ? View.GONE : View.VISIBLE);
        View pic = a.findViewById(R.id.btn_pic);
        pic.setVisibility(q.secondaryMedia.isEmpty() ? View.GONE : View.VISIBLE);
        pic.setOnClickListener(new ButtonClickListener(a, 1, getImageResourceName(q.secondaryMedia), 0));

        a.progressBar.setProgress(currentIndex);
        // The spinner is moved only when it differs, so a change that came from the spinner is not
        // set back onto it.
        if (a.pageSpinner.getSelectedItemPosition() != currentIndex - 1) {
            a.pageSpinner.setSelection(currentIndex - 1);
        }
        if (a.isExercise()) {
            // The position is saved on every display, so an exercise left at any point resumes
            // there.
            ExcerciseActivity.saveLastIndex(a.testMode - 1, currentIndex, a.classType);
        }
    }

    public final void goNext() {
        if (currentIndex < itemCount) {
            currentIndex++;
            showCurrentQuestion(this);
        } else if (isExercise()) {
            new AlertDialog.Builder(this).setTitle(R.string.action_question).setMessage(R.string.test_last_question)
                    .setPositiveButton(R.string.test_start_over, new DialogClickHandler(this, 1))
                    .setNegativeButton(R.string.btn_exit, new DialogClickHandler(this, 0)).show();
        }
    }

    public final void goPrevious() {
        if (currentIndex > 1) {
            currentIndex--;
            showCurrentQuestion(this);
        }
    }

    public final void confirmExit() {
        new AlertDialog.Builder(this).setTitle(R.string.action_question).setMessage(R.string.msg_ask_exit)
                .setPositiveButton(R.string.btn_ok, new DialogClickHandler(this, 0))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // AnswerStatusActivity leaves the tapped question's label in SELECTED_ITEM.
        SharedPreferences prefs = getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);
        // The label's digits are the question number; a label ending in 07 gives 7.
        String selected = prefs.getString("SELECTED_ITEM", "").replaceAll("\\D", "");
        if (!selected.isEmpty() && itemCount > 0) {
            // Cleared before use so a later resume does not jump again. Numbers outside
            // 1..itemCount are ignored.
            prefs.edit().putString("SELECTED_ITEM", "").apply();
            int n = parse(selected, 0);
            if (n >= 1 && n <= itemCount) {
                currentIndex = n;
                showCurrentQuestion(this);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keeps what the end report added to the custom list (the callers load it from here).
        getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE).edit()
                .putString("PREF_CUSTOM_ITEMS", getQuizData().joinPendingIds()).apply();
    }

    @Override
    public final void onDestroy() {
        // Stops the mock-exam countdown so it cannot open the report after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void openAnswerStatus() {
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < itemCount; i++) {
            // Builds the user's answers as comma-separated values in question order, for example
            // 2,0,13 for answer 2, no answer, and answers 1 and 3.
            status.append(i == 0 ? "" : ",").append(getQuizData().getProgress(i));
        }
        getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE).edit()
                .putString("ANSWER_STATUS", status.toString()).putString("SELECTED_ITEM", "").apply();
        startActivity(new Intent(this, AnswerStatusActivity.class));
    }

    public final void showRemainTime(String text) {
        ((TextView) findViewById(R.id.txt_remain_time)).setText(text);
    }

    /** Colours radio button index (1-4) and resets the others; 0 resets all. */
    public final void setRadioColor(int index, int color) {
        for (int i = 0; i < 4; i++) {
            if (i == index - 1) {
                radios[i].setTextColor(color);
            } else {
                radios[i].setTextColor(defaultTextColors);
            }
        }
    }

    public final int getCorrectColor() {
        return getColor(R.color.colorRight);
    }

    public final int getWrongColor() {
        return getColor(R.color.colorWrong);
    }

    public final void addChip(String message, boolean hint) {
        TextView chip = findViewById(R.id.txt_chip);
        chip.setText(message);
        chip.setTextColor(hint ? getWrongColor() : getCorrectColor());
        chip.setVisibility(View.VISIBLE);
    }

    /**
     * Multi-answer feedback after a box click: a complete, exact answer colours the boxes and, the
     * first time for this question, marks completion and raises proficiency (as the radio path does).
     */
    public final void showAnswerFeedback(int index, int answer) {
        // When answers are already displayed, no colour change or reward happens.
        if (displayAnswers) {
            return;
        }
        QuizItem q = getQuizData().getItem(index);
        // answer must equal the whole stored value, so for a stored 13 a partial or extra choice
        // does not count.
        boolean right = answer == q.answerIndex;
        for (CompoundButton box : new CompoundButton[]{answerCheck1, answerCheck2, answerCheck3, answerCheck4}) {
            box.setTextColor(right && box.isChecked() ? ColorStateList.valueOf(getCorrectColor()) : defaultTextColors);
        }
        if (right && !rewardGiven) {
            rewardGiven = true;
            DiskCacheStore store = DiskCacheStore.getInstance();
            // DiskCacheStore is indexed by itemId - 1, which depends on the question's id, not on
            // its position in this test.
            store.markCompleted(q.itemId - 1, true);
            store.updateProficiency(q.itemId - 1, true, true);
            int proficiency = store.getProficiency(q.itemId - 1);
            if (proficiency >= 2) {
                addChip(praiseMessages[Math.min(proficiency - 2, 9)], false);
            }
        }
    }

    public static int countRight() {
        TestItemManager data = getQuizData();
        int right = 0;
        for (int i = 0; i < ((ArrayList) data.questions).size(); i++) {
            // isFinished decides for each question what counts as right.
            if (data.isFinished(i)) right++;
        }
        return right;
    }

    /** Right answers over all, in per cent, one decimal. */
    public static double computeScore() {
        int total = ((ArrayList) getQuizData().questions).size();
        // 7 right out of 9 is 77.777…, which rounds half up to 77.8. An empty test scores 0
        // instead of dividing by zero.
        return total == 0 ? 0 : BigDecimal.valueOf(countRight() * 100.0 / total).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public static void showReportDialog(TestActivity a) {
        int total = ((ArrayList) getQuizData().questions).size();
        int right = countRight();
        View view = a.getLayoutInflater().inflate(R.layout.dialog_test_report, null);
        ((TextView) view.findViewById(R.id.txt_score)).setText(a.getString(R.string.test_score_text, right, total, computeScore()));
        ((TextView) view.findViewById(R.id.edt_filename)).setText(getSubjectName());
        int mode = a.testMode;
        // The options to add wrong and unanswered items appear only for modes 6, 8, 9 and 10.
        int collect = mode == 6 || mode == 8 || mode == 9 || mode == 10 ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.ckb_add_wrong).setVisibility(collect);
        view.findViewById(R.id.ckb_add_notans).setVisibility(collect);
        AlertDialog.Builder builder = new AlertDialog.Builder(a).setTitle(R.string.test_report_title).setView(view)
                .setCancelable(false).setPositiveButton(R.string.btn_ok, new SaveDialogListener(a, view, 0));
        // Reviewing wrong items is offered only when at least one question is not right.
        if (right < total) {
            builder.setNeutralButton(R.string.test_review_wrong, new SaveDialogListener(a, view, 1));
        }
        builder.show();
    }

    /** One scoreitem row, then one testitems row per question. */
    public static void saveScore(TestActivity a, String title) {
        SQLiteDatabase db = (SQLiteDatabase) MainActivity.getDatabase().storage;
        ContentValues row = new ContentValues();
        row.put("score", computeScore());
        row.put("title", title);
        // The subtitle is the subject followed by the local date and time of saving.
        row.put("subtitle", getSubjectName() + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        // Every testitems row below refers to this row's id.
        long scoreId = db.insert("scoreitem", null, row);
        for (QuizItem q : (ArrayList<QuizItem>) getQuizData().questions) {
            ContentValues item = new ContentValues();
            item.put("scoreid", scoreId);
            item.put("sn", q.itemId);
            item.put("groupid", q.groupId);
            item.put("ans", q.answerIndex);
            // Stored as userans, where 0 still means unanswered for the review conditions above.
            item.put("userans", q.progress);
            item.put("maintitle", q.question);
            item.put("ans1", q.option1);
            item.put("ans2", q.option2);
            item.put("ans3", q.option3);
            item.put("ans4", q.option4);
            item.put("endtitle", q.imageName);
            item.put("mainpic", q.secondaryMedia);
            db.insert("testitems", null, item);
        }
    }

    /** The drawable name of a picture reference: no path, no extension, lower case. */
    public static String getImageResourceName(String name) {
        // Keeps the part after the last slash, so pics/Q12.PNG gives q12. A name that is only a
        // leading dot and extension, such as .png, is kept whole, and an empty name gives an empty
        // string.
        String file = name.substring(name.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return (dot > 0 ? file.substring(0, dot) : file).toLowerCase(Locale.ROOT);
    }

    /** The chosen trade's title from array_test_type, without its version tag. */
    public static String getSubjectName() {
        int i = MainActivity.getTestTypeIndex(MainActivity.getSelectedTestType());
        // An unknown test type gives an empty title.
        return i == -1 ? "" : App.instance.getResources().getStringArray(R.array.array_test_type)[i]
                .replaceAll("【版本.*】", "").trim();
    }

    public static String action() {
        return App.instance.getString(R.string.test_ai_loading);
    }

    // ====== AI explanation ======

    public final void showAiDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_test_ai, null);
        RadioGroup modes = view.findViewById(R.id.rdog_ai_mode);
        // Mode 2 selects the unsolved radio; any other value selects the explanation radio.
        modes.check(aiAnswerMode == 2 ? R.id.radio_unsolved_mode : R.id.radio_answer_explanation_mode);
        modes.setOnCheckedChangeListener(new ModeChangeListener(this));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.test_ai_title).setView(view).create();
        view.findViewById(R.id.btn_ai_points).setOnClickListener(new ButtonClickListener(this, 0, dialog, 1));
        view.findViewById(R.id.btn_ai_own_key).setOnClickListener(new ButtonClickListener(this, 1, dialog, 1));
        dialog.show();
    }

    public static void saveAnswerMode(TestActivity a, int mode) {
        a.getSharedPreferences("app_settings", MODE_PRIVATE).edit().putInt("ai_answer_mode", mode).apply();
    }

    /** Mode 1 asks why the answer is right, mode 2 how to solve the question step by step. */
    public static String buildExplanationPrompt(TestActivity a) {
        // Uses the question on screen. answerIndex is written as its digits, so a multi answer
        // appears as, for example, 13.
        QuizItem q = getQuizData().getItem(currentIndex - 1);
        StringBuilder sb = new StringBuilder("以下是「").append(getSubjectName()).append("」技術士考題。\n")
                .append("題目：").append(q.question).append('\n')
                .append("(1) ").append(q.option1.trim()).append('\n')
                .append("(2) ").append(q.option2.trim()).append('\n')
                .append("(3) ").append(q.option3.trim()).append('\n')
                .append("(4) ").append(q.option4.trim()).append('\n');
        // The end title in imageName gets its own line only when it is present.
        if (!q.imageName.isEmpty()) {
            sb.append(q.imageName).append('\n');
        }
        sb.append("正確答案：").append(q.answerIndex).append('\n');
        sb.append(a.aiAnswerMode == 2
                ? "請以繁體中文一步一步說明這題的解題思路，最後再說明為何是這個答案。"
                : "請以繁體中文說明為何這是正確答案，並逐一解析各選項的對錯。");
        return sb.toString();
    }

    /** Own API key: without a saved key, offers the settings or the key guide. */
    public final void handleSecondOption() {
        String key = getSharedPreferences("app_settings", MODE_PRIVATE).getString("openai_api_key", "");
        // Without a key nothing is sent; the dialog offers the settings or the key guide instead.
        if (key.isEmpty()) {
            new AlertDialog.Builder(this).setTitle(R.string.action_question).setMessage(R.string.test_no_api_key)
                    .setPositiveButton(R.string.test_go_settings, new DialogClickHandler(this, 2))
                    .setNeutralButton(R.string.test_key_guide, new DialogClickHandler(this, 3))
                    .setNegativeButton(R.string.btn_cancel, null).show();
            return;
        }
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(action());
        // The user cannot dismiss the progress dialog; it is handed to the later callbacks along
        // with the request.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        runOnUiThread(new UiTask(this, this));
    }

    /** Posts the prompt to the chat-completions API with the user's own key. */
    public final void requestAiAnswer(String prompt, ProgressDialog dialog) throws JSONException {
        String key = getSharedPreferences("app_settings", MODE_PRIVATE).getString("openai_api_key", "");
        // The model is set again on every request, and openGptResponse passes this value on.
        aiModel = "gpt-4.1-mini";
        JSONObject body = new JSONObject().put("model", aiModel)
                .put("messages", new JSONArray().put(new JSONObject().put("role", "user").put("content", prompt)));
        Request request = new Request.Builder().url("https://api.openai.com/v1/chat/completions")
                .addHeader("Authorization", "Bearer " + key)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        // enqueue returns at once. OkHttp calls AiCallback on its own thread, with 60-second
        // limits for connecting, reading and writing.
        new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build().newCall(request).enqueue(new AiCallback(this, dialog));
    }

    /** A successful reply (chat-completions shape): its text goes to BackgroundTask 1, a bad body to 2. */
    public static void handleAiResponse(TestActivity a, Response response, ProgressDialog dialog) {
        try {
            JSONObject json = new JSONObject(response.body().string());
            // Takes the first choice's message content; a missing key throws JSONException.
            String text = json.getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content");
            // OkHttp callbacks run off the main thread, so the result is posted to the UI thread.
            a.runOnUiThread(new BackgroundTask(a, 1, dialog, new StringBuilder(text)));
        } catch (JSONException e) {
            a.runOnUiThread(new BackgroundTask(a, 2, dialog, e));
        } catch (IOException e) {
            // IO failures are wrapped as a JSONException, so kind 2 always receives the same error
            // type. A null message becomes the text null.
            a.runOnUiThread(new BackgroundTask(a, 2, dialog, new JSONException(String.valueOf(e.getMessage()))));
        }
    }

    public final void openGptResponse(String response) {
        Intent intent = new Intent(this, GptResponseActivity.class);
        intent.putExtra("AI_MODEL", aiModel);
        intent.putExtra("TEST_RESPONSE", response);
        // The current question is sent along with the reply text and model name.
        intent.putExtra("TEST_ITEM", getQuizData().getItem(currentIndex - 1));
        startActivity(intent);
    }

    // ====== Ads ======

    public final void initAds() {
        MobileAds.initialize(this, new AdInitListener(0));
        // The ad area is made visible before the interstitial load is requested.
        findViewById(R.id.ll_ads).setVisibility(View.VISIBLE);
        InterstitialAd.load(this, getString(R.string.test_interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this));
    }
}
