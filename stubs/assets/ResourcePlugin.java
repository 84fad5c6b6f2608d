// Stand-in for the renderer's image plugin: holds the image store that would load pictures named in the text (none without one; the plain renderer shows no pictures).
package assets;

import imageplugin.ImageStore;

public class ResourcePlugin {
    public final ImageStore store;

    public ResourcePlugin() {
        this(null);
    }

    public ResourcePlugin(ImageStore store) {
        this.store = store;
    }
}
