// Stand-in for datatransport's runtime: initialize(context) makes the one instance; getInstance() before that throws.
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;

public final class TransportRuntime {
    private static volatile TransportRuntime instance;

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new TransportRuntime();
    }

    public static TransportRuntime getInstance() {
        TransportRuntime runtime = instance;
        if (runtime == null) throw new IllegalStateException("Not initialized!");
        return runtime;
    }

    /** All events go to the one (in-memory) destination here. */
    public TransportFactory newFactory(CCTDestination destination) {
        return new TransportFactory();
    }
}
