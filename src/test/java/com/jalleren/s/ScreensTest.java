package com.jalleren.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DiskCacheStore;
import app.callbacks.QuizItem;
import app.callbacks.TestItemManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Selects a trade as the trade dialog's OK button stores it. */
    static void selectTrade(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE", 0).edit()
                .putString("SELECT_TYPE_STRING", name).commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void loadingATradeYieldsItsBankAndMockExamAllocation() {
        selectTrade("BULLDOZER");
        MainActivity.resetCaches();
        TestItemManager manager = TestItemManager.getInstance();
        List<QuizItem> all = (List<QuizItem>) manager.allQuestions;
        assertEquals(9 + 400, all.size());
        QuizItem second = all.get(1);
        assertEquals(1, second.groupId);
        assertEquals(4, second.answerIndex);
        assertEquals("說明：推土機構造作業前應確認相關規定", second.imageName);
        assertEquals("p_bulldozer_1", all.get(3).secondaryMedia);
        assertEquals(4, all.get(9).groupId);
        int sum = 0;
        for (Object n : (ArrayList) manager.cache) sum += (Integer) n;
        assertEquals(64 + 4 * 4, sum);
    }

    @Test
    public void everyScreenOpensFromItsStart() {
        selectTrade("BULLDOZER");
        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals("重機械操作－推土機", ((TextView) main.findViewById(R.id.test_title)).getText().toString());
        assertEquals(DiskCacheStore.getInstance().diskCache, ((TextView) main.findViewById(R.id.test_title)).getText().toString());
        assertFalse(open(ExcerciseActivity.class, new Intent()).isFinishing());
        assertFalse(open(QuizActivity.class, new Intent()).isFinishing());
        assertFalse(open(ChartActivity.class, new Intent()).isFinishing());
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.getPackageSuffix(), 0).edit()
                .putString("ANSWER_STATUS", "1,0,3").commit();
        assertFalse(open(AnswerStatusActivity.class, new Intent()).isFinishing());
        assertFalse(open(FullScreenImageActivity.class, new Intent().putExtra("image", "p_bulldozer_1")).isFinishing());
        QuizItem item = ((List<QuizItem>) TestItemManager.getInstance().allQuestions).get(1);
        GptResponseActivity gpt = open(GptResponseActivity.class, new Intent().putExtra("AI_MODEL", "gpt-4.1-mini")
                .putExtra("TEST_RESPONSE", "解析").putExtra("TEST_ITEM", item));
        assertTrue(gpt.findViewById(android.R.id.content) != null);
    }
}
