// Stand-in for a model loader that wraps the handler it was built from.
package loaders;

import app.core.MultiHandler;
import models.PointPurchaseListener;

public final class WrappedLoader implements PointPurchaseListener {
    public final MultiHandler source;

    public WrappedLoader(MultiHandler source) {
        this.source = source;
    }
}
