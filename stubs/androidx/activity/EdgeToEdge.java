// Stand-in for AndroidX EdgeToEdge: lets the activity's content draw behind transparent system bars (the insets listeners then pad it).
package androidx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class EdgeToEdge {
    /**
     * Unlike AndroidX, which also sets light or dark bar icons and cutout mode, this stub only
     * stops fitting system windows and clears both bar colours.
     */
    public static void enable(Activity activity) {
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
