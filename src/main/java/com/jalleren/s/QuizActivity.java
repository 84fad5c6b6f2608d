/*
 * Quiz setup screen. It loads the user's custom question ids from SharedPreferences into the
 * shared TestItemManager instance. It then fills a spinner with group names and their question
 * counts. The two click methods start TestActivity with TEST_TYPE, CLASS_TYPE and ANS_RANDOM
 * extras, all passed as strings. Button clicks and spinner changes go to listener objects that
 * receive this activity. onStart reloads the custom ids each time the screen becomes visible and
 * shows how many there are.
 */
package com.jalleren.s;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.ActivityClickListener;
import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.SpinnerSelectionListener;
import app.callbacks.TestItemManager;

import app.core.Trades;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class QuizActivity extends AppCompatActivity {
    // 預設選取的項目
    public static final int DEFAULT_INDEX = 0;

    // 班別
    public int groupIndex;
    //測驗種類
    public int testType;
    // 答案選項亂數
    public int ansRandom;

    // 班別下拉選單與 適配器
    public ArrayAdapter adapter;
    public Button customQuizStartButton;
    public Button quizStartButton;
    public Button multiAnsButton;

    // 使用者自訂題庫 List
    public TestItemManager customItems = null;



    // 班別選單監聽器
    public final SpinnerSelectionListener groupSelectListener = new SpinnerSelectionListener(this, 1);
    /**
     * One shared listener serves all three buttons, so it has to tell them apart by the clicked
     * view.
     */
    public final ActivityClickListener clickListener = new ActivityClickListener(this, 3);

    /**
     * Sends TEST_TYPE "7" with CLASS_TYPE "0", because it is not tied to any group. ANS_RANDOM is
     * "1" as set in onCreate.
     */
    public void clickCommonTest(View view) {
        testType = 8;
        int selectedTestType = testType - 1;
        Bundle bundle = new Bundle();
        bundle.putString("TEST_TYPE", "" + selectedTestType);
        bundle.putString("CLASS_TYPE", "" + DEFAULT_INDEX);
        bundle.putString("ANS_RANDOM",Integer.toString(ansRandom));
        Intent intent = new Intent();
        intent.setClass(QuizActivity.this, TestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends TEST_TYPE "8" with the current groupIndex. For example, CLASS_TYPE is "1" while the
     * default first group is selected.
     */
    public void clickGroupTest(View view) {
        testType = 9;
        int selectedTestType = testType - 1;
        int classType = groupIndex;
        Bundle bundle = new Bundle();
        bundle.putString("TEST_TYPE", "" + selectedTestType);
        bundle.putString("CLASS_TYPE", "" + classType);
        bundle.putString("ANS_RANDOM",Integer.toString(ansRandom));
        Intent intent = new Intent();
        intent.setClass(QuizActivity.this, TestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 取得儲存在 Preferences 的使用者自訂題庫索引
    public final void loadCustomItems() {
        // Clearing first makes the set match the stored preference exactly, because both onCreate
        // and onStart reload it.
        if (customItems.pendingIds != null) {
            ((Set) customItems.pendingIds).clear();
        }
        // The preference file is named by MainActivity.getPackageSuffix, so the stored ids are
        // kept separately for each suffix.
        String prefName = MainActivity.getPackageSuffix();
        SharedPreferences sp = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Ids are stored as one comma-separated string. For example, "12,5,,40" adds 12, 5 and 40.
        // Empty pieces are skipped, and a piece that is not a plain integer throws
        // NumberFormatException.
        String testQuestion = sp.getString("PREF_CUSTOM_ITEMS", "");
        if (!"".equals(testQuestion)) {
            String[] strArray = testQuestion.split(",");
            for (int i = 0; i < strArray.length; i++) {
                if (!"".equals(strArray[i])) {
                    customItems.addPendingId(Integer.parseInt(strArray[i]));
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 強制轉換為 Edge-to-Edge
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);


        // 取得使用者自訂題庫
        customItems = TestItemManager.getInstance();


        LinearLayout layoutMultiAns = findViewById(R.id.layout_multi_ans);
        // The multi-answer section is shown only when the manager reports incomplete answers.
        // Otherwise it keeps its layout visibility.
        if (customItems.hasIncompleteAnswers()) {
            // 顯示多重答案功能
            layoutMultiAns.setVisibility(View.VISIBLE);
        }

        // 設定 ToolBar
        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // 設定系統列 insets 處理
        View rootView = findViewById(R.id.activity_quiz);
        ViewCompat.setOnApplyWindowInsetsListener(rootView,
                new LibraryCallbackAdapter(5));

        // 先讀取儲存在 Preferences 的使用者自訂題庫索引
        loadCustomItems();

        // 預設測驗模式
        testType = 6;

        // ====== 設定使用者自訂題庫 ======
        // 自訂題庫 Button
        customQuizStartButton = findViewById(R.id.btn_custom_quiz_start);

        // 班別 Button
        quizStartButton = findViewById(R.id.btn_quiz_start);

        // 多重答案 Button
        multiAnsButton = findViewById(R.id.btn_multi_ans);

        // 設定自訂題庫與 班別 Button 點擊監聽器

        customQuizStartButton.setOnClickListener(clickListener);
        quizStartButton.setOnClickListener(clickListener);
        multiAnsButton.setOnClickListener(clickListener);

        // 設定答案選項亂數
        ansRandom = 1;

        // ====== 設定 班別下拉選單 ======

        // 取得各班別名稱陣列
        String [] classGroups = Trades.groupNames(Trades.selectedCode());

        // 存放班別含題數用的 ArrayList
        List<String> itemsTitle = new ArrayList<>();

        // 班別名稱與題數
        for (int i = 0; i < classGroups.length; i++) {
            String tempTitle= classGroups[i];

            //作字數過長時的切截
            String subFileName = tempTitle.length()>12?tempTitle.substring( 0,11)+"...":tempTitle;

            // Group ids start at 1, so the spinner entry at index i counts group i+1. For example,
            // the third name shows as "name(25題)" when group 3 has 25 questions.
            itemsTitle.add(subFileName + "(" + customItems.countGroup(i + 1) + "題)");
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinner_group);

        // The same spinner_class layout is used for the closed spinner and for its dropdown rows.
        adapter = new ArrayAdapter<String>(QuizActivity.this, R.layout.spinner_class, itemsTitle);

        // 設定顯示的樣式
        adapter.setDropDownViewResource(R.layout.spinner_class);

        // 設定 List 內容
        spinner.setAdapter(adapter);

        // 設定班別選項改變時的處理方法
        spinner.setOnItemSelectedListener(groupSelectListener);

        // 設定班別選項內容
        groupIndex = DEFAULT_INDEX + 1;

    }

    /**
     * 處理工具列返回鍵
     * @param item 指定工具列選項
     * @return 返回鍵時傳回 true，否則為父類別 onOptionsItemSelected 的傳回值
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up button closes this screen instead of going to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 設定自訂題庫數量等資訊
     */

    @Override
    public final void onStart() {
        // Runs after onCreate and again each time the screen returns, so custom items changed on
        // other screens are counted here.
        super.onStart();

        // 讀取自訂題庫Id
        loadCustomItems();

        // 取得自訂題庫數量標籤
        final TextView countCustom = findViewById(R.id.lbl_cust_cnt);

        // 改變文字內容
        countCustom.setText("(題庫數量：" + ((Set) customItems.pendingIds).size() + " 題)");
    }
}
