// Stand-in for the sign-in UI's link step: once the credential is linked, hands the link's AuthResult on as the next task (a failed link fails it).
package credential;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import authresult.AuthResultFactory;

public class CredentialLinker implements Continuation {
    public CredentialLinker(AuthResultFactory response) {}

    @Override
    public Object then(Task task) throws Exception {
        return Tasks.forResult(task.getResult(Exception.class));
    }
}
