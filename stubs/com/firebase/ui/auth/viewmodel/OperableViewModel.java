// Stand-in for FirebaseUI's OperableViewModel: keeps the last result (success value or failure) set on it.
package com.firebase.ui.auth.viewmodel;

import com.firebase.ui.auth.data.model.Resource;

public class OperableViewModel {
    public Resource result;

    public void setResult(Resource result) {
        this.result = result;
    }
}
