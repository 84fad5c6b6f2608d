// Stand-in for AndroidX CredentialManagerCallback: receives the result or the error of a credential call.
package androidx.credentials;

public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E e);
}
