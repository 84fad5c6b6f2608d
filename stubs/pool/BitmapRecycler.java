// Stand-in for the image loader's bitmap pool: takes back a bitmap that is no longer used.
package pool;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    void recycle(Bitmap bitmap);
}
