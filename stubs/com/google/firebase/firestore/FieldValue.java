// Stand-in for Firestore's FieldValue: serverTimestamp() is a marker the store replaces with the write time.
package com.google.firebase.firestore;

/**
 * Only serverTimestamp is offered here, unlike Firestore's FieldValue, which also has delete,
 * increment and array operations.
 */
public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {}

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
