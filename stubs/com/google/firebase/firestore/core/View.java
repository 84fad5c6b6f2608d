// Stand-in for a Firestore query view: orders its changes by change type, then by the query's document order.
package com.google.firebase.firestore.core;

import java.util.Comparator;

import com.google.firebase.firestore.model.Document;

public final class View {
    public final Comparator<Document> comparator;

    public View(Comparator<Document> comparator) {
        this.comparator = comparator;
    }

    public static int a(View view, DocumentViewChange c1, DocumentViewChange c2) {
        int byType = Integer.compare(c1.type, c2.type);
        return byType != 0 ? byType : view.comparator.compare(c1.document, c2.document);
    }
}
