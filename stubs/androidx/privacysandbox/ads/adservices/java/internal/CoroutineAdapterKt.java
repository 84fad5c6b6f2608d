// Stand-in for AndroidX's coroutine-to-future adapter: when the deferred result is done, its value or failure completes the completer; the tag is returned.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import coroutines.SuspendingTask;

public final class CoroutineAdapterKt {
    public static Object a(SuspendingTask task, Object tag, CallbackToFutureAdapter.Completer completer) {
        task.whenDone((value, failure) -> {
            if (failure != null) completer.setException(failure);
            else completer.set(value);
        });
        return tag;
    }
}
