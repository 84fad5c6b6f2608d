// Stand-in for a model loader that wraps the handler it was built from.
package loaders;

import app.core.MultiHandler;
import com.bumptech.glide.load.model.ModelLoader;

public final class WrappedLoader implements ModelLoader {
    public final MultiHandler source;

    public WrappedLoader(MultiHandler source) {
        this.source = source;
    }
}
