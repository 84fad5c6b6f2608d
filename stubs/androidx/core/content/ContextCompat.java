// Stand-in for AndroidX ContextCompat: the colour resource through the context's theme.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
