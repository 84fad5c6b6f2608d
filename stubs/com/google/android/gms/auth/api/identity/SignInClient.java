// Stand-in for Play services' one-tap SignInClient: it keeps no saved sign-in of its own, so signOut completes at once.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
