// Stand-in for Cloud Storage: keeps uploaded bytes in memory by path (one store per process).
package com.google.firebase.storage;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The bytes stored at a path or at the download URL given for it, or null. */
    public static byte[] stored(String pathOrUrl) {
        String path = pathOrUrl.startsWith(StorageReference.URL_BASE) ? Uri.parse(pathOrUrl).getLastPathSegment() : pathOrUrl;
        byte[] b = INSTANCE.objects.get(path);
        return b == null ? null : b.clone();
    }
}
