// Stand-in for an image-load target: told when its image is cleared, with the drawable to show instead (null for none).
package target;

import android.graphics.drawable.Drawable;

public interface ImageTarget {
    void onLoadCleared(Drawable placeholder);
}
