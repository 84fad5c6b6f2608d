// Stand-in for the renderer's image store: gives the Glide request for a picture named in the text, and clears the request behind a target.
package imageplugin;

import com.bumptech.glide.RequestBuilder;

import imagedrawable.AsyncImage;
import target.ImageTarget;

public interface ImageStore {
    void onRequestResult(ImageTarget target);

    RequestBuilder loadImage(AsyncImage image);
}
