// Stand-in for Firestore's ordered document set: its order is the query's, ties broken by document key.
package com.google.firebase.firestore.model;

import java.util.Comparator;

public final class DocumentSet {
    public static int a(Comparator comparator, Document d1, Document d2) {
        int result = comparator.compare(d1, d2);
        return result != 0 ? result : d1.key.compareTo(d2.key);
    }
}
