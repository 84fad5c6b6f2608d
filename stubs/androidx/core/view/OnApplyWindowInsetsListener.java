// Stand-in for AndroidX OnApplyWindowInsetsListener: handles the window insets a view receives and returns the ones to pass on.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
