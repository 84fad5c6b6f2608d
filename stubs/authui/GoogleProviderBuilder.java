// Stand-in for the sign-in UI's provider builder: builds the config for its provider id with no options.
package authui;

import android.os.Bundle;

public class GoogleProviderBuilder {
    private final String providerId;

    public GoogleProviderBuilder(String providerId) {
        this.providerId = providerId;
    }

    public AuthProvider build() {
        return new AuthProvider(providerId, new Bundle());
    }
}
