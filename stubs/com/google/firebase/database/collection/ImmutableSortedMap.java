// Stand-in for Firebase's immutable sorted map: only its builder's key translator and the identity translation are used.
package com.google.firebase.database.collection;

public final class ImmutableSortedMap {
    public static final class Builder {
        public interface KeyTranslator<C, D> {
            D translate(C key);
        }

        public static Object a(Object key) {
            return key;
        }
    }
}
