// Stand-in for the sign-in UI's failure logger: logs a task's failure under its tag and message.
package logging;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class LoggingFailureListener implements OnFailureListener {
    private final String tag;
    private final String message;

    public LoggingFailureListener(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w(tag, message, e);
    }
}
