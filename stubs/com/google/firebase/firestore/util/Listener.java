// Stand-in for Firestore's value listener: told each new value.
package com.google.firebase.firestore.util;

public interface Listener<T> {
    void onValue(T value);
}
