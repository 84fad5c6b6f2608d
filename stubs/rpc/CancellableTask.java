// Stand-in for a cancellable scheduled RPC task: runs the wrapped task unless it was cancelled first.
package rpc;

public final class CancellableTask implements Runnable {
    private final Runnable task;
    public volatile boolean cancelled;

    public CancellableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!cancelled) task.run();
    }
}
