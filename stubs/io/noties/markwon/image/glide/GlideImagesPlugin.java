// Stand-in for Markwon's GlideImagesPlugin with its GlideStore (gives the Glide request for a picture named in the text, and cancels the request behind a target): holds the store that would load pictures named in the text (the plain renderer shows no pictures).
package io.noties.markwon.image.glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.image.AsyncDrawable;

public class GlideImagesPlugin implements MarkwonPlugin {
    public final GlideStore store;

    /**
     * Only keeps the store, while Markwon's plugin builds from it the drawable loader that fetches
     * the pictures.
     */
    GlideImagesPlugin(GlideStore store) {
        this.store = store;
    }

    public static GlideImagesPlugin create(GlideStore store) {
        return new GlideImagesPlugin(store);
    }

    public interface GlideStore {
        RequestBuilder load(AsyncDrawable drawable);

        void cancel(Target<?> target);
    }
}
