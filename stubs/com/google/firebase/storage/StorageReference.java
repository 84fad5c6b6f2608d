// Stand-in for Cloud Storage's StorageReference: a path in the in-memory store; putBytes keeps a copy, getDownloadUrl gives the object's URL.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

public class StorageReference {
    static final String URL_BASE = "https://storage.example/o/";
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String relative) {
        String joined = path.isEmpty() ? relative : path + "/" + relative;
        return new StorageReference(storage, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /** Completes with this reference once the bytes are stored. */
    public Task<StorageReference> putBytes(byte[] bytes) {
        storage.objects.put(path, bytes.clone());
        return Tasks.forResult(this);
    }

    /** Fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        // A missing object fails with FileNotFoundException here, unlike Cloud Storage, which
        // fails with a StorageException.
        if (!storage.objects.containsKey(path)) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        return Tasks.forResult(Uri.parse(URL_BASE + Uri.encode(path)));
    }
}
