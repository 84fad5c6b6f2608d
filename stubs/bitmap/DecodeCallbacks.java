// Stand-in for the image decoder's callbacks: told when the bounds are decoded and when a bitmap is ready to write.
package bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface DecodeCallbacks {
    void onBoundsDecoded();

    void writeBitmap(Bitmap bitmap, BitmapPool recycler) throws IOException;
}
