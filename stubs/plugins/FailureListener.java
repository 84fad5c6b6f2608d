// Stand-in for the renderer's failure plugin: what it reports can't be read from the code, and the plain renderer never fails, so it is only a plugin value.
package plugins;

import io.noties.markwon.MarkwonPlugin;

public class FailureListener implements MarkwonPlugin {
    public static FailureListener create() {
        return new FailureListener();
    }
}
