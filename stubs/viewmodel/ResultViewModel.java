// Stand-in for the sign-in UI's view-model base: keeps the last result (success value or failure) set on it.
package viewmodel;

import com.firebase.ui.auth.data.model.Resource;

public class ResultViewModel {
    public Resource result;

    public void setResult(Resource result) {
        this.result = result;
    }
}
