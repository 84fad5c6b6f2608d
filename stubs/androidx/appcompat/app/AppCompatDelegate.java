// Stand-in for AndroidX AppCompatDelegate: keeps the app-wide night mode, which each AppCompatActivity takes into its configuration's night bits as it is created; a changed mode recreates the open screens whose night bits it changes.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    private static int defaultNightMode = MODE_NIGHT_UNSPECIFIED;
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    /** Screens of an earlier run of the process (another Application) are left alone. */
    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) return;
        // Any int is stored; AndroidX ignores an unknown mode and only logs it.
        defaultNightMode = mode;
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isDestroyed() && activity.getApplication() == ActivityThread.currentApplication()
                    && night(activity.getBaseContext()) != (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK))
                activity.recreate();
        }
    }

    /** The night bits of the mode; following the system (or no mode) keeps those of the base context. */
    private static int night(Context base) {
        return defaultNightMode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES
                : defaultNightMode == MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO
                : base.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Called as an AppCompatActivity attaches its base context, before its theme and views are made. */
    static void attach(Activity activity, Context base) {
        activities.removeIf(ref -> ref.get() == null);
        activities.add(new WeakReference<>(activity));
        Configuration override = new Configuration();
        override.uiMode = night(base);
        activity.applyOverrideConfiguration(override);
    }
}
