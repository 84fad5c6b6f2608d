// Stand-in for the sign-in UI's provider config: a provider id and its options; configs are equal by provider id.
package authui;

import android.os.Bundle;

public class AuthProvider {
    public final String providerId;
    public final Bundle params;

    public AuthProvider(String providerId, Bundle params) {
        this.providerId = providerId;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthProvider && ((AuthProvider) o).providerId.equals(providerId);
    }

    @Override
    public int hashCode() {
        return providerId.hashCode();
    }
}
