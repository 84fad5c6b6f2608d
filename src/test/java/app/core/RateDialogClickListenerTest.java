/*
 * Checks that choosing "later" (which 0) in the rate dialog stores the current time as the
 * reminder start and leaves the agree flag unset.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateDialogClickListenerTest {

    @Test
    public void laterStoresClickTime() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("android_rate_pref_file", 0);
        long before = System.currentTimeMillis();
        // The dialog is passed as null, so onClick must not touch it for this choice.
        new RateDialogClickListener(context, 0).onClick(null, 0);
        // The stored value is at least the time taken before the click, so it has to be a fresh
        // timestamp.
        assertTrue(prefs.getLong("android_rate_remind_interval", 0) >= before);
        // "Later" must not record agreement, or the dialog could stop being shown.
        assertFalse(prefs.contains("android_rate_is_agree_show_dialog"));
    }
}
