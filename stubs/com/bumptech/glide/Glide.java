// Stand-in for Glide: with(context) gives the request manager that loads images for that context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
