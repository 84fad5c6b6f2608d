// Stand-in for FirebaseUI's ProfileMerger: once the credential is linked, hands the link's AuthResult on as the next task (a failed link fails it); the response it is given is not used here.
package com.firebase.ui.auth.data.remote;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ProfileMerger implements Continuation {
    public ProfileMerger(IdpResponse response) {}

    @Override
    public Object then(Task task) throws Exception {
        // Skips FirebaseUI's step of copying the response's name and photo onto a user who lacks
        // them.
        return Tasks.forResult(task.getResult(Exception.class));
    }
}
