// Stand-in for Firestore's error type: only cast to here (the in-memory store never fails), so an exception with no members.
package com.google.firebase.firestore;

/**
 * This has no code or message, unlike Firestore's exception, which carries a Code.
 */
public class FirebaseFirestoreException extends Exception {}
