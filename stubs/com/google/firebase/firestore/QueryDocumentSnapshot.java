// Stand-in for Firestore's QueryDocumentSnapshot: a document snapshot returned by a query (it always exists).
package com.google.firebase.firestore;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Object data) {
        super(id, data);
    }
}
