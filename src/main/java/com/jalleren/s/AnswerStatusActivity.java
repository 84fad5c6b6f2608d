/*
 * Shows one button per question status, up to 100, read as a comma-separated list from the app's
 * private preferences. Each button is marked by whether its status equals DEFAULT_STATUS. All the
 * work happens once in onCreate: it sets up the toolbar with up navigation and an insets listener,
 * reads the preference string and collects the fixed layout buttons in order. It then reveals,
 * wires and colours one button per status entry. onOptionsItemSelected closes the screen when the
 * up arrow is pressed.
 */
package com.jalleren.s;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.ActivityClickListener;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

public class AnswerStatusActivity extends AppCompatActivity {

    /**
     * Starts as an empty array, not null, so the loop in onCreate runs zero times when no statuses
     * are stored. Each entry stays a string until the loop parses it.
     */
    public String[] answerStatuses = new String[0];
    /**
     * The status value that selects the not-answered drawable; every other parsed value gets the
     * theme background colour instead.
     */
    public static final int DEFAULT_STATUS = 0;
    public String statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the window is already set to draw
        // behind the system bars when the layout is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_status);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the up-arrow settings below.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_answer_status), new LibraryCallbackAdapter(0));

        // get from sharedPreferences
        SharedPreferences prefs = getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE);

        TableRow row = new TableRow(this);
        statusText = "";
        float scale = getResources().getDisplayMetrics().density;

        TableLayout ll = findViewById(R.id.tableLayout);

        // ANSWER_STATUS holds comma-separated integers, one per question in order. An empty value
        // leaves answerStatuses empty, so no button is shown.
        String _statuses = prefs.getString("ANSWER_STATUS", "");
        if (!"".equals(_statuses)) {
            answerStatuses = _statuses.split(",");
        }

        // List order carries the mapping: index i holds btn_(i+1), so status entry i drives the
        // button labelled with question number i+1.
        List<Button> buttonList = new ArrayList<Button>();
        buttonList.add((Button) findViewById(R.id.btn_1));
        buttonList.add((Button) findViewById(R.id.btn_2));
        buttonList.add((Button) findViewById(R.id.btn_3));
        buttonList.add((Button) findViewById(R.id.btn_4));
        buttonList.add((Button) findViewById(R.id.btn_5));
        buttonList.add((Button) findViewById(R.id.btn_6));
        buttonList.add((Button) findViewById(R.id.btn_7));
        buttonList.add((Button) findViewById(R.id.btn_8));
        buttonList.add((Button) findViewById(R.id.btn_9));
        buttonList.add((Button) findViewById(R.id.btn_10));
        buttonList.add((Button) findViewById(R.id.btn_11));
        buttonList.add((Button) findViewById(R.id.btn_12));
        buttonList.add((Button) findViewById(R.id.btn_13));
        buttonList.add((Button) findViewById(R.id.btn_14));
        buttonList.add((Button) findViewById(R.id.btn_15));
        buttonList.add((Button) findViewById(R.id.btn_16));
        buttonList.add((Button) findViewById(R.id.btn_17));
        buttonList.add((Button) findViewById(R.id.btn_18));
        buttonList.add((Button) findViewById(R.id.btn_19));
        buttonList.add((Button) findViewById(R.id.btn_20));
        buttonList.add((Button) findViewById(R.id.btn_21));
        buttonList.add((Button) findViewById(R.id.btn_22));
        buttonList.add((Button) findViewById(R.id.btn_23));
        buttonList.add((Button) findViewById(R.id.btn_24));
        buttonList.add((Button) findViewById(R.id.btn_25));
        buttonList.add((Button) findViewById(R.id.btn_26));
        buttonList.add((Button) findViewById(R.id.btn_27));
        buttonList.add((Button) findViewById(R.id.btn_28));
        buttonList.add((Button) findViewById(R.id.btn_29));
        buttonList.add((Button) findViewById(R.id.btn_30));
        buttonList.add((Button) findViewById(R.id.btn_31));
        buttonList.add((Button) findViewById(R.id.btn_32));
        buttonList.add((Button) findViewById(R.id.btn_33));
        buttonList.add((Button) findViewById(R.id.btn_34));
        buttonList.add((Button) findViewById(R.id.btn_35));
        buttonList.add((Button) findViewById(R.id.btn_36));
        buttonList.add((Button) findViewById(R.id.btn_37));
        buttonList.add((Button) findViewById(R.id.btn_38));
        buttonList.add((Button) findViewById(R.id.btn_39));
        buttonList.add((Button) findViewById(R.id.btn_40));
        buttonList.add((Button) findViewById(R.id.btn_41));
        buttonList.add((Button) findViewById(R.id.btn_42));
        buttonList.add((Button) findViewById(R.id.btn_43));
        buttonList.add((Button) findViewById(R.id.btn_44));
        buttonList.add((Button) findViewById(R.id.btn_45));
        buttonList.add((Button) findViewById(R.id.btn_46));
        buttonList.add((Button) findViewById(R.id.btn_47));
        buttonList.add((Button) findViewById(R.id.btn_48));
        buttonList.add((Button) findViewById(R.id.btn_49));
        buttonList.add((Button) findViewById(R.id.btn_50));
        buttonList.add((Button) findViewById(R.id.btn_51));
        buttonList.add((Button) findViewById(R.id.btn_52));
        buttonList.add((Button) findViewById(R.id.btn_53));
        buttonList.add((Button) findViewById(R.id.btn_54));
        buttonList.add((Button) findViewById(R.id.btn_55));
        buttonList.add((Button) findViewById(R.id.btn_56));
        buttonList.add((Button) findViewById(R.id.btn_57));
        buttonList.add((Button) findViewById(R.id.btn_58));
        buttonList.add((Button) findViewById(R.id.btn_59));
        buttonList.add((Button) findViewById(R.id.btn_60));
        buttonList.add((Button) findViewById(R.id.btn_61));
        buttonList.add((Button) findViewById(R.id.btn_62));
        buttonList.add((Button) findViewById(R.id.btn_63));
        buttonList.add((Button) findViewById(R.id.btn_64));
        buttonList.add((Button) findViewById(R.id.btn_65));
        buttonList.add((Button) findViewById(R.id.btn_66));
        buttonList.add((Button) findViewById(R.id.btn_67));
        buttonList.add((Button) findViewById(R.id.btn_68));
        buttonList.add((Button) findViewById(R.id.btn_69));
        buttonList.add((Button) findViewById(R.id.btn_70));
        buttonList.add((Button) findViewById(R.id.btn_71));
        buttonList.add((Button) findViewById(R.id.btn_72));
        buttonList.add((Button) findViewById(R.id.btn_73));
        buttonList.add((Button) findViewById(R.id.btn_74));
        buttonList.add((Button) findViewById(R.id.btn_75));
        buttonList.add((Button) findViewById(R.id.btn_76));
        buttonList.add((Button) findViewById(R.id.btn_77));
        buttonList.add((Button) findViewById(R.id.btn_78));
        buttonList.add((Button) findViewById(R.id.btn_79));
        buttonList.add((Button) findViewById(R.id.btn_80));
        buttonList.add((Button) findViewById(R.id.btn_81));
        buttonList.add((Button) findViewById(R.id.btn_82));
        buttonList.add((Button) findViewById(R.id.btn_83));
        buttonList.add((Button) findViewById(R.id.btn_84));
        buttonList.add((Button) findViewById(R.id.btn_85));
        buttonList.add((Button) findViewById(R.id.btn_86));
        buttonList.add((Button) findViewById(R.id.btn_87));
        buttonList.add((Button) findViewById(R.id.btn_88));
        buttonList.add((Button) findViewById(R.id.btn_89));
        buttonList.add((Button) findViewById(R.id.btn_90));
        buttonList.add((Button) findViewById(R.id.btn_91));
        buttonList.add((Button) findViewById(R.id.btn_92));
        buttonList.add((Button) findViewById(R.id.btn_93));
        buttonList.add((Button) findViewById(R.id.btn_94));
        buttonList.add((Button) findViewById(R.id.btn_95));
        buttonList.add((Button) findViewById(R.id.btn_96));
        buttonList.add((Button) findViewById(R.id.btn_97));
        buttonList.add((Button) findViewById(R.id.btn_98));
        buttonList.add((Button) findViewById(R.id.btn_99));
        buttonList.add((Button) findViewById(R.id.btn_100));

        // Only buttons with a status entry are made visible and get a listener; the rest keep
        // whatever visibility the layout gives them.
        for (int i = 0; i < answerStatuses.length; i++) {
            // buttonList holds exactly 100 buttons, so index 100 and above would throw
            // IndexOutOfBoundsException. With 120 stored entries only the first 100 are shown.
            if(i > 99)
                break;
            Button btn = buttonList.get(i);
            btn.setVisibility(View.VISIBLE);
            // Each shown button gets its own listener instance, built with this activity and mode
            // 0.
            btn.setOnClickListener(new ActivityClickListener(this, 0));

            // Each entry must be a plain int with no spaces, because parseInt does not trim. For
            // "0,2,1", btn_1 gets the not-answered drawable and btn_2 and btn_3 get the theme
            // background colour.
            if (Integer.parseInt(answerStatuses[i]) == DEFAULT_STATUS) {
                btn.setBackgroundResource(R.drawable.not_answer_status_button_bg);
            } else {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getTheme();
                // With resolveRefs set to true, any reference chain is followed, so
                // typedValue.data holds the final colour value that setBackgroundColor expects.
                theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true);
                int backgroundColor = typedValue.data;
                btn.setBackgroundColor(backgroundColor);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything means this activity adds no items of its own
        // to the options menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        } else if (id == android.R.id.home) {
            // The up arrow closes this activity and returns to the screen that started it.
            finish();
            return true;
        }

        // Any other item is passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
