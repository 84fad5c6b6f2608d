// Stand-in for Play services' TaskCompletionSource: owns one Task and completes it with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        // A second completion throws a plain IllegalStateException here, not the library's
        // DuplicateTaskCompletionException subclass.
        if (!task.finish(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!task.finish(null, e)) throw new IllegalStateException("Task is already complete");
    }
}
