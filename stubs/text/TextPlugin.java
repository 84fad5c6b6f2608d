// Stand-in for the renderer's text/formula plugin: holds its render settings (none for the default plugin); the plain renderer does not apply them.
package text;

import plugins.RenderConfig;

public class TextPlugin {
    public final RenderConfig config;

    public TextPlugin() {
        this(null);
    }

    public TextPlugin(RenderConfig config) {
        this.config = config;
    }
}
