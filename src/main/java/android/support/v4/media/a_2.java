package android.support.v4.media;

/**
 * The app's string joins.
 */
public final class a_2 {
    public static String C(String a, String b) {
        return a + b;
    }

    public static String g(String text, long number) {
        return text + number;
    }
}
