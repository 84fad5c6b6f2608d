// Stand-in for the image loader's bitmap resource: a bitmap together with the recycler that takes it back.
package bitmap;

import android.graphics.Bitmap;

import pool.BitmapRecycler;

public final class BitmapResource {
    public final Bitmap bitmap;
    public final BitmapRecycler recycler;

    public BitmapResource(Bitmap bitmap, BitmapRecycler recycler) {
        this.bitmap = bitmap;
        this.recycler = recycler;
    }
}
