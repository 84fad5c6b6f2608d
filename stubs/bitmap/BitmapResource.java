// Stand-in for the image loader's bitmap resource: a bitmap together with the recycler that takes it back.
package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapResource {
    public final Bitmap bitmap;
    public final BitmapPool recycler;

    public BitmapResource(Bitmap bitmap, BitmapPool recycler) {
        this.bitmap = bitmap;
        this.recycler = recycler;
    }
}
