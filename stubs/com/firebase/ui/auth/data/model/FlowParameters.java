// Stand-in for FirebaseUI's FlowParameters: keeps the app name, the providers and the pending email link (none here); the other options the code passes (theme, urls, flags, layouts) are accepted but unused by the plain sign-in screen.
package com.firebase.ui.auth.data.model;

import java.util.List;

public class FlowParameters {
    public final String appName;
    public final List<?> providers;
    public final String emailLink;

    public FlowParameters(String appName, List<?> providers, Object defaultProvider, int themeId, int logoId,
                          String termsUrl, String privacyUrl, boolean credentialManager, boolean alwaysShowPicker,
                          boolean lockOrientation, boolean anonymousUpgrade, String emailLink, Object passwordSettings,
                          Object pickerLayout) {
        // A null app name or provider list is kept here; FirebaseUI's constructor rejects either
        // with NullPointerException.
        this.appName = appName;
        this.providers = providers;
        this.emailLink = emailLink;
    }
}
