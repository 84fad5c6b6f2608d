// Stand-in for AndroidX AppCompatDelegate: keeps the app-wide night mode and sets the night bits of the configuration of the app's and every open AppCompatActivity's resources (views already shown keep their colours).
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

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

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isDestroyed()) apply(activity);
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /** Called as an AppCompatActivity is created, before its views are inflated. */
    static void attach(Activity activity) {
        activities.removeIf(ref -> ref.get() == null);
        activities.add(new WeakReference<>(activity));
        apply(activity);
    }

    private static void apply(Activity activity) {
        int mode = defaultNightMode;
        if (mode != MODE_NIGHT_NO && mode != MODE_NIGHT_YES && mode != MODE_NIGHT_FOLLOW_SYSTEM) return;
        int night = mode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES
                : mode == MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO
                : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        for (Resources res : new Resources[] {activity.getApplicationContext().getResources(), activity.getResources()}) {
            Configuration config = new Configuration(res.getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
