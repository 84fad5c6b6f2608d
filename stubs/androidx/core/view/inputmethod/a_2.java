// Stand-in for the sign-in UI's sign-out step (kind 12, the only kind made here): once stored credentials are cleared, signs the AuthUI's user out; a failed clearing fails the next task too.
package androidx.core.view.inputmethod;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.firebase.ui.auth.AuthUI;

public final class a_2 implements Continuation {
    private final AuthUI manager;

    public a_2(AuthUI manager, int kind) {
        this.manager = manager;
    }

    @Override
    public Object then(Task task) throws Exception {
        manager.auth.signOut();
        return task.getResult(Exception.class);
    }
}
