// Stand-in for Firestore's bundle reader: the named queries a bundle carries.
package com.google.firebase.firestore.bundle;

import java.util.HashMap;
import java.util.Map;

public final class BundleReader {
    public final Map<String, Object> namedQueries = new HashMap<>();
}
