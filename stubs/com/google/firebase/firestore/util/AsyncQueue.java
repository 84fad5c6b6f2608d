// Stand-in for Firestore's async queue steps: run a task and signal its end; run a callable on an executor and complete the source.
package com.google.firebase.firestore.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AsyncQueue {
    /** Runs the task; a throwable goes to error[0]; the semaphore is released either way. */
    public static void b(Runnable task, Throwable[] error, Semaphore done) {
        try {
            task.run();
        } catch (Throwable t) {
            error[0] = t;
        }
        done.release();
    }

    public static void c(Callable callable, Executor executor, TaskCompletionSource source) {
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }
}
