// Stand-in for a support callback keyed by kind: kind 9 marks pending purchases enabled on the billing builder, kind 2 receives the update flow's result; what the app does with that result can't be read, so it is only logged.
package support;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

public final class IndexedCallback implements ActivityResultCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Log.d("IndexedCallback", "kind " + kind + " result: " + result);
    }
}
