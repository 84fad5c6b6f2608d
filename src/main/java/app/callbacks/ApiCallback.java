/*
 * OkHttp callback whose behaviour is chosen by kind, so one class serves three different requests
 * from MainActivity. For kinds 0 and 1, any HTTP response ends with the activity reloading state
 * for key (refreshPoints or loadPreference), and a non-success also posts a UiNoticeTask carrying
 * the error body to the UI thread. Any other kind only logs, and on success it posts UiTask 1.
 * Network failures skip the reload and only toast or log.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.jalleren.s.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tasks.UiNoticeTask;

public final class ApiCallback implements Callback {
    public final MainActivity activity;
    public final String key;
    public final int kind;

    /**
     * kind picks the branch in both callbacks, and key is passed back to the activity's reload
     * methods.
     */
    public ApiCallback(MainActivity activity, String key, int i) {
        this.kind = i;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0:
                e.printStackTrace();
                this.activity.runOnUiThread(new UiTask(this, 0));
                return;
            case 1:
                e.printStackTrace();
                // OkHttp calls back on its own thread; a toast needs the UI thread.
                this.activity.runOnUiThread(() -> Toast.makeText(this.activity, "購買驗證失敗", Toast.LENGTH_SHORT).show());
                return;
            default:
                e.printStackTrace();
                Log.e(MainActivity.debugTag, "Failed to call API", e);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.kind) {
            case 0:
                if (response.isSuccessful()) {
                    try {
                        // The 500 ms pause blocks OkHttp's callback thread, not the UI, and so
                        // delays refreshPoints; an interrupt only prints, and the refresh still
                        // runs.
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean logging = MainActivity.loggingEnabled;
                    // Closed explicitly because the body is never read on this path.
                    response.close();
                    this.activity.refreshPoints(this.key);
                    return;
                }
                // string() reads the whole body and closes it, so the response is released before
                // the notice is posted.
                String k = response.body().string();
                boolean logging2 = MainActivity.loggingEnabled;
                this.activity.refreshPoints(this.key);
                this.activity.runOnUiThread(new UiNoticeTask(this, 1, k, false));
                return;
            case 1:
                if (response.isSuccessful()) {
                    response.body().string();
                    boolean logging3 = MainActivity.loggingEnabled;
                    this.activity.loadPreference(this.key);
                    return;
                }
                String k2 = response.body().string();
                boolean logging4 = MainActivity.loggingEnabled;
                this.activity.loadPreference(this.key);
                this.activity.runOnUiThread(new UiNoticeTask(this, 2, k2, false));
                return;
            default:
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.d(MainActivity.debugTag, "Response: ".concat(responseBody));
                    // UiTask 1 toasts MainActivity.pointsCount and then calls refreshPoints(key)
                    // on the UI thread.
                    this.activity.runOnUiThread(new UiTask(this, 1));
                    return;
                }
                String k3 = response.body().string();
                Log.e(MainActivity.debugTag, "API Error: ".concat(k3));
                this.activity.runOnUiThread(new UiNoticeTask(this, 3, response, false));
                return;
        }
    }
}
