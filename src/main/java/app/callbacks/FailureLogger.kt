/*
 * Logs a Tasks failure with a fixed message chosen by kind. Kinds 0 to 7 log warnings under
 * MainActivity.debugTag, and kind 8 logs an error under a fixed tag naming the picker activity.
 */
package app.callbacks

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.jalleren.s.MainActivity

class FailureLogger(val kind: Int) : OnFailureListener {

    /**
     * Kinds outside 0 to 8 match no branch, so the failure is dropped without any log. Several
     * kinds share the same message text, so a log line alone does not tell which kind fired.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                Log.w(MainActivity.debugTag, "Error updating user record", e)
            }
            1 -> {
                Log.w(MainActivity.debugTag, "Error adding order record", e)
            }
            2 -> {
                Log.w(MainActivity.debugTag, "Error updating user record", e)
            }
            3 -> {
                Log.w(MainActivity.debugTag, "Error updating user record", e)
            }
            4 -> {
                Log.w(MainActivity.debugTag, "Error getting user document", e)
            }
            5 -> {
                Log.w(MainActivity.debugTag, "Error getting user document", e)
            }
            6 -> {
                Log.w(MainActivity.debugTag, "Error adding order record", e)
            }
            7 -> {
                Log.w(MainActivity.debugTag, "Error getting user document", e)
            }
            8 -> {
                Log.e("AuthMethodPickerActivity", "Failed to sign in with Google ID token", e)
            }
        }
    }
}
