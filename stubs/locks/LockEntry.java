// Stand-in for a disk-cache write lock (also named cache.WriteLockEntry): a lock and how many writers hold or wait for it.
package locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
