/*
 * Sets up an exercise launcher: a question-number range, a custom question set, a group spinner,
 * and toggles for random answer order and for displaying answers. Settings live in the shared
 * preference file named by MainActivity.getPackageSuffix(). restoreSettings reloads them into the
 * fields and into TestItemManager's pending ids, and onPause saves the raw range text back.
 * onCreate must obtain TestItemManager and questionCount before the first restoreSettings; onStart
 * restores again and fills a default range. startTest packs the current choices into a Bundle and
 * launches TestActivity. The static getLastIndex and saveLastIndex read and write a last index per
 * test type, keyed by sub-test number too for type 3.
 */
package com.jalleren.s;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.ActivityClickListener;
import app.callbacks.DiskCacheStore;
import app.callbacks.TestItemManager;
import app.callbacks.SpinnerSelectionListener;
import app.callbacks.ExerciseCheckListener;

import app.core.Trades;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExcerciseActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set to 1 at the end of onCreate; startTest sends it as CLASS_TYPE.
     */
    public int classType;
    public int testType;
    public boolean displayAnswers;
    public ToggleButton randomAnswerToggle;
    public ToggleButton displayAnswerToggle;
    /**
     * Parsed from the ANS_RANDOM string preference by restoreSettings; the value 1 checks the
     * random-answer toggle in onCreate.
     */
    public int answerRandom;
    public ArrayAdapter groupAdapter;
    /**
     * Stays null until onCreate runs; onStart returns early while it is null.
     */
    public TestItemManager questions = null;
    public int questionCount = 0;

    /**
     * The listeners are created once per activity, each with this activity and a mode number.
     * buttonListener is shared by all four start buttons.
     */
    public final SpinnerSelectionListener spinnerListener = new SpinnerSelectionListener(this, 0);
    public final ExerciseCheckListener displayAnswerListener = new ExerciseCheckListener(this, 0);
    public final ExerciseCheckListener randomAnswerListener = new ExerciseCheckListener(this, 1);
    public final ActivityClickListener buttonListener = new ActivityClickListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);
        questions = TestItemManager.getInstance();
        LinearLayout linearLayout = findViewById(R.id.layout_multi_ans);
        // The multi-answer row is shown only when the manager reports incomplete answers;
        // otherwise it keeps the layout's visibility.
        if (questions.hasIncompleteAnswers()) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_excercise), new LibraryCallbackAdapter(2));
        // questionCount must be set before restoreSettings, because the range-end clamp compares
        // against it. Left at 0, every stored end above 0 would be rewritten to "0".
        this.questionCount = ((ArrayList) questions.allQuestions).size();
        restoreSettings();

        SharedPreferences prefs = this.getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);
        this.displayAnswers = prefs.getBoolean("DISPLAY_ANS", false);
        // startTest sends this value less one.
        this.testType = 6;

        TextView txtRange = findViewById(R.id.txt_range);
        // Shows the valid range, for example " (1 ~ 100)" for 100 questions.
        txtRange.setText(" (1 ~ " + ((ArrayList) this.questions.allQuestions).size() + ")");

        Button btnStart = findViewById(R.id.btn_range_start);
        btnStart.setOnClickListener(this.buttonListener);

        Button btnCustomStart = findViewById(R.id.btn_custom_start);
        btnCustomStart.setOnClickListener(this.buttonListener);

        Button btnGroup = findViewById(R.id.btn_group);
        btnGroup.setOnClickListener(this.buttonListener);

        Button btnMultiAns = findViewById(R.id.btn_multi_ans);
        btnMultiAns.setOnClickListener(this.buttonListener);

        randomAnswerToggle = findViewById(R.id.tbAnsRandom);
        // The listener is attached before setChecked, so a change of state here is already
        // reported to it.
        this.randomAnswerToggle.setOnCheckedChangeListener(this.randomAnswerListener);
        if (answerRandom == 1) {
            this.randomAnswerToggle.setChecked(true);
        } else {
            this.randomAnswerToggle.setChecked(false);
        }

        displayAnswerToggle = findViewById(R.id.tbAnsDisplay);
        this.displayAnswerToggle.setOnCheckedChangeListener(this.displayAnswerListener);
        this.displayAnswerToggle.setChecked(this.displayAnswers);

        String[] groupNames = Trades.groupNames(Trades.selectedCode());
        List<String> groupItems = new ArrayList<>();
        for (int i = 0; i < groupNames.length; i++) {
            String groupTitle = groupNames[i];
            // Titles longer than 12 characters are cut to their first 11 plus "...". A
            // 15-character title becomes 14 characters.
            if (groupTitle.length() > 12) {
                groupTitle = groupTitle.substring(0, 11) + "...";
            }
            // Group ids passed to countGroup are 1-based, matching groupNames index + 1.
            groupItems.add(groupTitle + "(" + this.questions.countGroup(i+1) + "題)");
        }

        Spinner spinner = findViewById(R.id.spinner_group);

        // The same row layout serves both the closed spinner and its drop-down list.
        this.groupAdapter = new ArrayAdapter(this, R.layout.spinner_class, groupItems);
        this.groupAdapter.setDropDownViewResource(R.layout.spinner_class);
        spinner.setAdapter(groupAdapter);
        spinner.setOnItemSelectedListener(this.spinnerListener);

        this.classType = 1;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.excercise, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_clear_custom_items) {
            // commit writes the empty string synchronously, so the restoreSettings call below
            // reads "" and re-adds no custom ids.
            getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE).edit().putString("PREF_CUSTOM_ITEMS", "").commit();

            Set<Integer> custom = (Set<Integer>) questions.pendingIds;
            // clear all saved custom item
            if (custom != null && custom.size() > 0) {
                custom.clear();
            }
            // This reloads the range fields and toggles state from the preferences after the
            // custom set has been emptied.
            restoreSettings();
            ((TextView) findViewById(R.id.txt_custom_num)).setText("(已加入：" + ((Set) questions.pendingIds).size() + " 題)");
            DiskCacheStore.getInstance().bumpRevision();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The preference key is "PREF_LAST_INDEX" plus the test type, with the sub-test number
     * appended only for type 3. For example, type 3 with sub-test 2 reads "PREF_LAST_INDEX32", and
     * type 5 reads "PREF_LAST_INDEX5"; 1 is returned when nothing is stored. This needs
     * App.instance to be set, which App.onCreate does.
     */
    public static int getLastIndex(int testType, int subTestNum) {
        SharedPreferences prefs = App.instance.getApplicationContext().
                getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);
        int lastIndex = 1;

        if (testType == 3) {
            lastIndex = prefs.getInt("PREF_LAST_INDEX" + testType + subTestNum, 1);
        } else {
            lastIndex = prefs.getInt("PREF_LAST_INDEX" + testType, 1);
        }

        return lastIndex;
    }

    /**
     * This uses the same key scheme as getLastIndex, so a value saved here is read back there.
     * apply writes asynchronously, but the in-memory value is visible at once.
     */
    public static void saveLastIndex(int testType, int lastIndex, int subTestNum) {
        SharedPreferences prefs = App.instance.getApplicationContext().
                getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);

        if (testType == 3) {
            prefs.edit().putInt("PREF_LAST_INDEX" + testType + subTestNum, lastIndex).apply();
        } else {
            prefs.edit().putInt("PREF_LAST_INDEX" + testType, lastIndex).apply();
        }
    }

    /**
     * The custom set is emptied first, then refilled from the saved comma list, so repeated calls
     * do not add duplicate entries. For "3,,7,", split drops the trailing empty piece, giving
     * ["3","","7"]; the empty piece is skipped, and 3 and 7 are added.
     */
    public final void restoreSettings() {
        Set<Integer> custom = (Set<Integer>) this.questions.pendingIds;
        // clear all saved custom item
        if (custom != null && custom.size() > 0) {
            custom.clear();
        }

        SharedPreferences prefs = this.getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);
        String pendingIds = prefs.getString("PREF_CUSTOM_ITEMS", "");
        if (!"".equals(pendingIds)) {
            String[] pendingIdArray = pendingIds.split(",");

            for (int i = 0; i < pendingIdArray.length; i++) {
                if (!"".equals(pendingIdArray[i])) {
                    this.questions.addPendingId(Integer.parseInt(pendingIdArray[i]));
                }
            }
        }

        String strStartNum = prefs.getString("PREF_RANGE_START", "");
        String strEndNum = prefs.getString("PREF_RANGE_END", "");

        // ANS_RANDOM is stored as a string, and "0" is used when it is absent.
        this.answerRandom = Integer.parseInt(prefs.getString("ANS_RANDOM", "0"));

        EditText startEt = findViewById(R.id.edt_range_start);
        EditText endEt = findViewById(R.id.edt_range_end);
        // A stored end above the current question count, or one that is no int, is clamped and
        // saved back. For example, "120" with 100 questions becomes "100". The start value is not
        // checked.
        boolean endTooLarge;
        try {
            endTooLarge = !strEndNum.isEmpty() && Integer.parseInt(strEndNum.trim()) > this.questionCount;
        } catch (NumberFormatException e) {
            endTooLarge = true;
        }
        if (endTooLarge) {
            strEndNum = Integer.toString(this.questionCount);
            prefs.edit().putString("PREF_RANGE_END", strEndNum).apply();
        }
        // An empty stored value leaves the field's current text untouched, which lets onStart fill
        // in the default range.
        if (!"".equals(strStartNum)) {
            startEt.setText(strStartNum.toString());
        }
        if (!"".equals(strEndNum)) {
            endEt.setText(strEndNum.toString());
        }
        // Reloads the display-answers flag so it matches the preference each time settings are
        // restored.
        this.displayAnswers = prefs.getBoolean("DISPLAY_ANS", false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        SharedPreferences prefs = this.getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);
        EditText startEt = findViewById(R.id.edt_range_start);
        EditText endEt = findViewById(R.id.edt_range_end);

        // The text is saved exactly as typed. restoreSettings later parses the end value and
        // clamps one that is no int.
        prefs.edit()
                .putString("PREF_RANGE_START", startEt.getText().toString())
                .putString("PREF_RANGE_END", endEt.getText().toString())
                .apply();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.questions == null) {
            return;
        }
        // Settings are restored on every start, not only in onCreate, so the custom count and
        // range shown match the current preferences.
        restoreSettings();
        ((TextView) findViewById(R.id.txt_custom_num)).setText("(已加入：" + ((Set) this.questions.pendingIds).size() + " 題)");
        EditText startEt = findViewById(R.id.edt_range_start);
        EditText endEt = findViewById(R.id.edt_range_end);
        String strStartNum = startEt.getText().toString();
        String strEndNum = endEt.getText().toString();
        // The default of 1 to the question count is used only when both fields are empty; if just
        // one is empty, both are left as they are.
        if (strStartNum.isEmpty() && strEndNum.isEmpty()) { // set default range for first timer
            startEt.setText("1");
            endEt.setText(Integer.toString(((ArrayList) this.questions.allQuestions).size()));
        }
    }

    /**
     * Reads the live state of the given activity. testType is sent less one, so 6 becomes "5". The
     * range text is passed as typed, with no checks. Every value is sent as a string except
     * DISPLAY_ANS, which is a boolean.
     */
    public static void startTest(ExcerciseActivity activity) {
        int subTestNum;
        int testType;
        EditText startEt = activity.findViewById(R.id.edt_range_start);
        EditText endEt = activity.findViewById(R.id.edt_range_end);
        testType = activity.testType - 1;
        subTestNum = activity.classType;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("TEST_TYPE", testType + "");
        bundle.putString("CLASS_TYPE", subTestNum + "");
        bundle.putString("RANGE_START", startEt.getText().toString());
        bundle.putString("RANGE_END", endEt.getText().toString());
        bundle.putString("ANS_RANDOM", Integer.toString(activity.answerRandom));
        bundle.putBoolean("DISPLAY_ANS", activity.displayAnswers);
        intent.setClass(activity, TestActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
