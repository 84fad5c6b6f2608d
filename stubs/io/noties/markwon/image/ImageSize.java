// Stand-in for Markwon's ImageSize with its Dimension: a number with an optional unit, as "12.5px" gives 12.5 and "px".
package io.noties.markwon.image;

public class ImageSize {
    public static class Dimension {
        public final float value;
        public final String unit;

        public Dimension(float value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
