// Stand-in for the sign-in UI's credential/email-link result handler: an application-scoped view model keeping its result (SignInViewModel).
package authviewmodel;

import android.app.Application;

import viewmodel.SignInViewModel;

public class CredentialResultHandler extends SignInViewModel {
    private final Application application;

    public CredentialResultHandler(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
