// Stand-in for the renderer's text-size setting: the size in pixels that formulas are drawn at.
package text;

public class TextSizeConfig {
    public final float textSize;

    public TextSizeConfig(float textSize) {
        this.textSize = textSize;
    }
}
