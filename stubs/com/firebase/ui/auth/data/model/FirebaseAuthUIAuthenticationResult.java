// Stand-in for FirebaseUI's FirebaseAuthUIAuthenticationResult: the sign-in screen's activity result; getResultCode() is the screen's result code (-1 = RESULT_OK).
package com.firebase.ui.auth.data.model;

public final class FirebaseAuthUIAuthenticationResult {
    private final Integer resultCode;

    /**
     * No IdpResponse is kept here, unlike FirebaseUI's result.
     */
    public FirebaseAuthUIAuthenticationResult(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Integer getResultCode() {
        return resultCode;
    }
}
