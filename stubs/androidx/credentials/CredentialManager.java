// Stand-in for AndroidX CredentialManager: no credential provider keeps state here, so clearing it succeeds at once, reported to the callback on the given executor (an error if cancelled first).
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;

import java.util.concurrent.Executor;

public final class CredentialManager {
    private CredentialManager() {
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> {
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onError(new ClearCredentialException("Clearing the credential state was cancelled"));
            } else {
                callback.onResult(null);
            }
        });
    }
}
