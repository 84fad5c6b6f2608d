// Stand-in for Firebase's library-version component: only its extractor interface is used.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
