// Stand-in for FirebaseUI's EmailLinkSignInHandler: an application-scoped view model keeping its result (SignInViewModelBase).
package com.firebase.ui.auth.viewmodel.email;

import android.app.Application;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class EmailLinkSignInHandler extends SignInViewModelBase {
    private final Application application;

    public EmailLinkSignInHandler(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
