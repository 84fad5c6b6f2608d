// Stand-in for a deferred coroutine result: calls back once with its value or its failure.
package coroutines;

import java.util.function.BiConsumer;

public interface SuspendingTask {
    void whenDone(BiConsumer<Object, Throwable> callback);
}
