// Stand-in for the sign-in UI's credential/email-link result handler: an application-scoped view model keeping its result (SignInViewModelBase).
package authviewmodel;

import android.app.Application;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class CredentialResultHandler extends SignInViewModelBase {
    private final Application application;

    public CredentialResultHandler(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
