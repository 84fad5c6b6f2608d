// Stand-in for the sign-in UI's result handler role of its entry screen: finish with a result code and data.
package helpers;

import android.content.Intent;

public interface KickoffResultHandler {
    void finishWithResult(int resultCode, Intent data);
}
