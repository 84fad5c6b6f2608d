// Stand-in for the image loader's hash helper: folds an int and an object's hash into one hash code.
package util;

public final class HashUtil {
    public static int combine(int value, Object object) {
        return 31 * value + (object == null ? 0 : object.hashCode());
    }
}
