// Stand-in for the image decoder's callbacks: told when the bounds are decoded and when a bitmap is ready to write.
package bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

import pool.BitmapRecycler;

public interface DecodeCallbacks {
    void onBoundsDecoded();

    void writeBitmap(Bitmap bitmap, BitmapRecycler recycler) throws IOException;
}
