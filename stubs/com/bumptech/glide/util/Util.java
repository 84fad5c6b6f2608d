// Stand-in for Glide's Util: hashCode(object, accumulator) folds an object's hash into an accumulated hash code.
package com.bumptech.glide.util;

public final class Util {
    public static int hashCode(Object object, int accumulator) {
        return 31 * accumulator + (object == null ? 0 : object.hashCode());
    }
}
