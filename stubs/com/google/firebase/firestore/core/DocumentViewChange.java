// Stand-in for a change of a document in a query view: its type (removals sort before additions) and the document.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;

public final class DocumentViewChange {
    public static final int REMOVED = 0, ADDED = 1;
    public final int type;
    public final Document document;

    public DocumentViewChange(int type, Document document) {
        this.type = type;
        this.document = document;
    }
}
