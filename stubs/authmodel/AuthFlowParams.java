// Stand-in for the sign-in UI's flow parameters: keeps the app name and the providers; the other options the code passes (theme, urls, flags, layouts) are accepted but unused by the plain sign-in screen.
package authmodel;

import java.util.List;

public class AuthFlowParams {
    public final String appName;
    public final List<?> providers;

    public AuthFlowParams(String appName, List<?> providers, Object defaultProvider, int themeId, int logoId,
                          String termsUrl, String privacyUrl, boolean credentialManager, boolean alwaysShowPicker,
                          boolean lockOrientation, boolean anonymousUpgrade, Object emailLink, Object passwordSettings,
                          Object pickerLayout) {
        this.appName = appName;
        this.providers = providers;
    }
}
