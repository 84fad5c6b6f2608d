// Stand-in for the sign-in UI's view-model base: keeps the last result (success value or failure) set on it.
package viewmodel;

import results.AuthFailureResult;

public class ResultViewModel {
    public AuthFailureResult result;

    public void setResult(AuthFailureResult result) {
        this.result = result;
    }
}
