// Stand-in for Play services' OnCompleteListener: called with the task once it completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
