// Stand-in for AndroidX ArrayMap: a key-value map (a HashMap does the work).
package androidx.collection;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
}
