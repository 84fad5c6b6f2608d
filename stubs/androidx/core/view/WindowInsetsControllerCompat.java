// Stand-in for AndroidX WindowInsetsControllerCompat: hides system bars and sets how they come back, through the window's platform insets controller.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
    private final Window window;

    public WindowInsetsControllerCompat(Window window, View view) {
        this.window = window;
    }

    public void hide(int types) {
        window.getInsetsController().hide(types);
    }

    public void setSystemBarsBehavior(int behavior) {
        window.getInsetsController().setSystemBarsBehavior(behavior);
    }
}
