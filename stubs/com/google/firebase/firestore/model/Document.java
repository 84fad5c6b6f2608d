// Stand-in for a Firestore document: its key (the document path).
package com.google.firebase.firestore.model;

public final class Document {
    public final String key;

    public Document(String key) {
        this.key = key;
    }
}
