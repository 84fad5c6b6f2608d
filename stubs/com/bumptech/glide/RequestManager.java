// Stand-in for Glide's RequestManager: load(model) starts a request for a drawable resource id, a local file/content Uri or a path; clear(target) tells the target its image is gone.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.target.Target;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }

    public void clear(Target<?> target) {
        target.onLoadCleared(null);
    }
}
