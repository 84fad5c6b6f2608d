// Stand-in for Markwon's JLatexMathPlugin with its Builder and Config: holds the formula settings (the theme's text size and whether inline formulas are on); the plain renderer does not apply them.
package io.noties.markwon.ext.latex;

import io.noties.markwon.MarkwonPlugin;

public class JLatexMathPlugin implements MarkwonPlugin {
    public final Config config;

    JLatexMathPlugin(Config config) {
        this.config = config;
    }

    public static JLatexMathPlugin create(Config config) {
        return new JLatexMathPlugin(config);
    }

    public static Builder builder(float textSize) {
        return new Builder(JLatexMathTheme.builder(textSize));
    }

    public static class Builder {
        private final JLatexMathTheme.Builder theme;
        private boolean inlinesEnabled;

        Builder(JLatexMathTheme.Builder theme) {
            this.theme = theme;
        }

        public Builder inlinesEnabled(boolean inlinesEnabled) {
            this.inlinesEnabled = inlinesEnabled;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    public static class Config {
        public final JLatexMathTheme theme;
        public final boolean inlinesEnabled;

        Config(Builder builder) {
            this.theme = builder.theme.build();
            this.inlinesEnabled = builder.inlinesEnabled;
        }
    }
}
