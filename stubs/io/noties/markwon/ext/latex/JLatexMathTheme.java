// Stand-in for Markwon's JLatexMathTheme with its Builder: the size in pixels that formulas are drawn at.
package io.noties.markwon.ext.latex;

public class JLatexMathTheme {
    public final float textSize;

    JLatexMathTheme(float textSize) {
        this.textSize = textSize;
    }

    public static Builder builder(float textSize) {
        return new Builder(textSize);
    }

    public static class Builder {
        private final float textSize;

        Builder(float textSize) {
            this.textSize = textSize;
        }

        public JLatexMathTheme build() {
            return new JLatexMathTheme(textSize);
        }
    }
}
