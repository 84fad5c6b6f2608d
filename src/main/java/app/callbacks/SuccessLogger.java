/*
 * A shared success listener that only logs, tagging each entry with its kind so writes can be told
 * apart; kind 0 logs "Write succeeded (0)".
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalleren.s.MainActivity;

/**
 * Logs a successful Firestore write; kind 0 is the sign-in record.
 */
public final class SuccessLogger implements OnSuccessListener {
    public final int kind;

    public SuccessLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        Log.d(MainActivity.debugTag, "Write succeeded (" + kind + ")");
    }
}
