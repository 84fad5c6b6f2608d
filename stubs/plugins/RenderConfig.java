// Stand-in for the renderer's render settings built from a ConfigBuilder.
package plugins;

import config.ConfigBuilder;

public class RenderConfig {
    public final ConfigBuilder settings;

    public RenderConfig(ConfigBuilder settings) {
        this.settings = settings;
    }
}
