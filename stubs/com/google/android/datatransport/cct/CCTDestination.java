// Stand-in for datatransport's default upload destination: one instance.
package com.google.android.datatransport.cct;

public final class CCTDestination {
    public static final CCTDestination INSTANCE = new CCTDestination();
}
