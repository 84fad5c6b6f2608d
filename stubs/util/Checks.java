// Stand-in for the image loader's precondition helper: a null argument throws NullPointerException with the message.
package util;

public final class Checks {
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) throw new NullPointerException(message);
        return arg;
    }
}
