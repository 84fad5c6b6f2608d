// Stand-in for the renderer's formula settings: the text size and whether the renderer's fonts replace the view's.
package config;

import text.TextSizeConfig;

public class ConfigBuilder {
    public final TextSizeConfig textSize;
    public boolean replaceFonts;

    public ConfigBuilder(TextSizeConfig textSize) {
        this.textSize = textSize;
    }
}
