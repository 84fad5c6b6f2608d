/*
 * Builds one progress card per question group, for the groups that Trades names for the selected
 * code. For group n (1-based), it walks TestItemManager.allQuestions and keeps the questions whose
 * groupId is n. Completion is the percentage of those marked answered in
 * DiskCacheStore.completions. Proficiency is the percentage whose stored level is above 2. Both
 * are rounded half-up and shown as the primary and secondary progress of the card's bar. The
 * screen title comes from the DiskCacheStore diskCache string, and the up arrow closes the screen.
 */
package com.jalleren.s;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.DiskCacheStore;
import app.callbacks.QuizItem;
import app.callbacks.TestItemManager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import app.core.Trades;
import com.google.android.material.appbar.MaterialToolbar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        LinearLayout ll_test_group = findViewById(R.id.ll_test_group_progress);
        TextView test_title = findViewById(R.id.test_title);
        DiskCacheStore cache = DiskCacheStore.getInstance();
        // diskCache must hold a non-null String. Any text matching the regex is removed, and the
        // rest is trimmed before it is shown.
        test_title.setText(((String)cache.diskCache).replaceAll("【版本.*】", "").trim());

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_chart), new LibraryCallbackAdapter(1));

        String[] groupNames = Trades.groupNames(Trades.selectedCode());
        int backColor;
        backColor = getResources().getColor(R.color.colorBackground, getTheme());
        int progColor;
        progColor = getResources().getColor(R.color.colorCompletion, getTheme());
        int secondFilledColor;
        secondFilledColor = getResources().getColor(R.color.colorProficiency, getTheme());
        int thirdProgColor;
        thirdProgColor = getResources().getColor(R.color.colorOverall, getTheme());

        for (int i = 0; i < groupNames.length; i++) {
            // Group ids are 1-based while groupNames is 0-based, so groupNames[0] is matched
            // against questions with groupId 1.
            int groupNum = i + 1;

            // completion: percentage of answered questions in this group
            DiskCacheStore completionCache = DiskCacheStore.getInstance();
            List<Integer> answeredList = new ArrayList<>();
            List<QuizItem> allQuestions = (List<QuizItem>) TestItemManager.getInstance().allQuestions;
            for (int j = 0; j < allQuestions.size(); j++) {
                if (allQuestions.get(j).groupId == groupNum) {
                    // j is the question's position in allQuestions, not its position within the
                    // group. Positions past the end of completions count as unanswered.
                    boolean answered = ((List) completionCache.completions).size() - 1 >= j
                            && (Boolean) ((List) completionCache.completions).get(j);
                    answeredList.add(answered ? 1 : 0);
                }
            }
            int completion;
            if (answeredList.isEmpty()) {
                completion = 0;
            } else {
                // Each question in the group is worth 100/size percent.
                double unit = 100.0 / answeredList.size();
                int answeredCount = 0;
                for (int k = 0; k < answeredList.size(); k++) {
                    if (answeredList.get(k) == 1) {
                        answeredCount++;
                    }
                }
                // The result is rounded half-up to a whole percent. For example, 2 answered of 3
                // gives 33.33 × 2 = 66.67, which becomes 67; 1 of 8 gives 12.5, which becomes 13.
                // An empty group was already set to 0 above, which avoids dividing by zero.
                completion = new BigDecimal(unit * answeredCount).setScale(0, RoundingMode.HALF_UP).intValue();
            }

            // proficiency: percentage of questions in this group with a level above 2
            DiskCacheStore proficiencyCache = DiskCacheStore.getInstance();
            List<Integer> levelList = new ArrayList<>();
            List<QuizItem> groupQuestions = (List<QuizItem>) TestItemManager.getInstance().allQuestions;
            for (int j = 0; j < groupQuestions.size(); j++) {
                if (groupQuestions.get(j).groupId == groupNum) {
                    // getProficiency is indexed by the question's position j in allQuestions, the
                    // same way completions are indexed above.
                    levelList.add(proficiencyCache.getProficiency(j));
                }
            }
            int proficiency;
            if (levelList.isEmpty()) {
                proficiency = 0;
            } else {
                double unit = 100.0 / levelList.size();
                int proficientCount = 0;
                for (int k = 0; k < levelList.size(); k++) {
                    // Only levels of 3 and above count as proficient; a level of exactly 2 does
                    // not.
                    if (levelList.get(k) > 2) {
                        proficientCount++;
                    }
                }
                // The same half-up rounding as for completion applies. For example, 1 proficient
                // question out of 6 gives 16.67, which becomes 17.
                proficiency = new BigDecimal(unit * proficientCount).setScale(0, RoundingMode.HALF_UP).intValue();
            }

            LayoutInflater inflater = getLayoutInflater();
            // Inflating with a null parent means the layout_ attributes on the card's root are not
            // applied; addView below then gives it the container's default layout params.
            View cardViewProgress = inflater.inflate(R.layout.cardview_progress, (ViewGroup) null);
            TextView title = cardViewProgress.findViewById(R.id.title);
            title.setText(groupNames[i]);
            RoundCornerProgressBar progress = cardViewProgress.findViewById(R.id.progress);

            // Proficiency fills the primary bar and completion the secondary one, so the two are
            // drawn in the same bar.
            progress.setProgress(proficiency);
            progress.setSecondaryProgress(completion);

            ll_test_group.addView(cardViewProgress);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes this activity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
