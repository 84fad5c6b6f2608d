// Stand-in for the pool of spare write locks (also named cache.LockEntryPool): a queue of released entries for reuse.
package locks;

import java.util.ArrayDeque;

public final class LockPool {
    public final ArrayDeque<LockEntry> queue;

    /** The int is the queue's initial capacity. */
    public LockPool(int capacity) {
        this.queue = new ArrayDeque<>(capacity);
    }
}
