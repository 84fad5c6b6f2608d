// Stand-in for Firestore's SetOptions: merge() makes a write merge its fields into the stored document.
package com.google.firebase.firestore;

/**
 * Only merge() is offered here, unlike Firestore, which also has mergeFields.
 */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);
    final boolean merging;

    private SetOptions(boolean merging) {
        this.merging = merging;
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
