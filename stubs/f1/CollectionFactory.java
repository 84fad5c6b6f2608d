// Stand-in for a collection factory: the caller casts its results to several incompatible types, so it gives the one its first use needs, a new HashMap.
package f1;

import java.util.HashMap;

public final class CollectionFactory {
    public static Object create() {
        return new HashMap<>();
    }
}
