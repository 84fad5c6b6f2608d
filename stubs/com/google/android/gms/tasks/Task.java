// Stand-in for Play services' Task: holds a result or an exception and calls its listeners once complete (at once if it already is), on the main thread when one runs, as the library does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    Task() {}

    /** Completes the task once; false if it already was. */
    boolean finish(T value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = failure;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) deliver(r);
        return true;
    }

    private Task<T> whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                waiting.add(r);
                return this;
            }
        }
        deliver(r);
        return this;
    }

    // Listeners run on the main thread: at once when already on it (or when no main looper exists), else posted to it.
    private static void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.isCurrentThread()) r.run();
        else new Handler(main).post(r);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Wraps the failure in a plain RuntimeException here; the library throws
        // RuntimeExecutionException, a subclass of it, so catches of that type miss here.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    /** Rethrows the failure itself when it is of the given type. */
    public T getResult(Class<?> failureType) throws Exception {
        Exception e = getException();
        if (failureType.isInstance(e)) throw e;
        return getResult();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<T> addOnCompleteListener(OnCompleteListener<? super T> listener) {
        return whenComplete(() -> ((OnCompleteListener) listener).onComplete(this));
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                // A continuation that calls getResult on a failed task fails the next task with
                // that wrapper here; the library unwraps it to the original cause.
                next.setException(e);
            }
        });
        return next.getTask();
    }

    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> {
            try {
                continuation.then(this).addOnCompleteListener(t -> {
                    if (t.isSuccessful()) next.setResult(t.getResult());
                    else next.setException(t.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }
}
