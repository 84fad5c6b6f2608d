// Stand-in for AndroidX ClearCredentialStateRequest: the request to clear the stored sign-in state (it carries nothing).
package androidx.credentials;

public final class ClearCredentialStateRequest {
}
