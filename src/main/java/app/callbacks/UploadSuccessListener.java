/*
 * One listener for two flows with kind-dependent field types: for kind 0, activity is a
 * MainActivity, payload the email and extra the Firestore instance; for kind 1, activity is a
 * TestActivity, payload the StorageReference and extra the reason text. The second constructor
 * always sets kind 1, while the first takes kind from its caller, so it must not be given 1 or
 * onSuccess casts the email as a StorageReference.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

import java.util.HashMap;

/**
 * Kind 0 receives the user's document and creates it when missing; kind 1 receives a finished
 * screenshot upload and asks for its download URL.
 */
public final class UploadSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object activity;
    public final Object payload;
    public final Object extra;

    public UploadSuccessListener(MainActivity activity, int kind, String email, FirebaseFirestore db) {
        this.kind = kind;
        this.activity = activity;
        this.payload = email;
        this.extra = db;
    }

    public UploadSuccessListener(TestActivity activity, StorageReference ref, String reason) {
        this.kind = 1;
        this.activity = activity;
        this.payload = ref;
        this.extra = reason;
    }

    @Override
    public final void onSuccess(Object result) {
        if (kind == 1) {
            // The feedback document is written once the stored screenshot has a URL.
            ((StorageReference) payload).getDownloadUrl()
                    .addOnSuccessListener(new TaskSuccessListener(activity, extra, 0))
                    .addOnFailureListener(new FailureDispatcher((TestActivity) activity, 0));
            return;
        }
        String email = (String) payload;
        // The document is created only when absent, so an existing user's noAds flag and
        // createTime are never overwritten.
        if (!((DocumentSnapshot) result).exists()) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("email", email);
            user.put("noAds", false);
            // serverTimestamp is filled in by the server at write time, not from the device clock.
            user.put("createTime", FieldValue.serverTimestamp());
            ((FirebaseFirestore) extra).collection(MainActivity.userCollectionName).document(email).set(user)
                    .addOnFailureListener(new FailureLogger(0));
        }
        ((MainActivity) activity).refreshPoints(email);
    }
}
