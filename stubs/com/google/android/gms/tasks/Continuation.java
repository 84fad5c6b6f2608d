// Stand-in for Play services' Continuation: the work run when a task completes, giving the next task's result.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
