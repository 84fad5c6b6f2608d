// Stand-in for Glide's Target: told when its image is cleared, with the drawable to show instead (null for none).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public interface Target<R> {
    void onLoadCleared(Drawable placeholder);
}
