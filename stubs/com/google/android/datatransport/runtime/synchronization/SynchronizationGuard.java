// Stand-in for datatransport's synchronization guard: only its critical-section interface is used.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
