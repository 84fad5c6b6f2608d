// Stand-in for datatransport's uploader steps run in a critical section: what they record can't be read from the caller, so they record nothing and give null.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.HashMap;

public final class Uploader {
    public static Object h(Uploader uploader, HashMap counts) {
        return null;
    }

    public static Object e(Uploader uploader, Iterable events) {
        return null;
    }
}
