/*
 * Runs one of several deferred jobs chosen by kind, with target, arg and extra cast to whatever
 * that kind expects. Kinds 0 to 3 finish a request started from TestActivity or AiCallback: each
 * dismisses the progress dialog, then either toasts an error or, for kind 1, rewrites the reply's
 * math markup and opens it. Kinds 4 to 8 forward their three values to static helpers of Firestore
 * classes. Any other kind reaches the AsyncQueue.c call at the end.
 */
package app.callbacks;

import com.jalleren.s.App;
import android.app.ProgressDialog;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;
import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

import okhttp3.Response;

import org.json.JSONException;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * Argument order is target, kind, arg, extra, and the caller must pair each kind with values
     * of the types run casts them to.
     */
    public BackgroundTask(Object target, int kind, Object arg, Object extra) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TestActivity activity = (TestActivity) target;
                ProgressDialog progressDialog = (ProgressDialog) arg;
                Response res = (Response) extra;

                progressDialog.dismiss();
                // Status 401 and 429 get their own toasts, for unauthorized and rate-limited
                // replies; any other failed status shows the raw Response text.
                if (res.code() == 401)
                    App.toast(activity, "無法識別您的身份，並確保該金鑰是有效的、未過期的。");
                else if (res.code() == 429)
                    App.toast(activity, "請求過於頻繁，請稍後再試。");
                else
                    App.toast(activity, "onResponse not successful : " + res.toString());
                return;
            }
            case 1: {
                TestActivity activity = (TestActivity) target;
                ProgressDialog progressDialog = (ProgressDialog) arg;
                StringBuilder buffer = (StringBuilder) extra;

                progressDialog.dismiss();
                String responseStr = buffer.toString();

                // Log the raw response to debug
                Log.d(MainActivity.debugTag, "Response: " + responseStr);

                // split drops trailing empty strings and each kept line gets a newline back, so
                // for example "a\n\n" becomes "a\n".
                String[] responseLines = responseStr.split("\n");
                StringBuilder processedResponse = new StringBuilder();

                for (String line : responseLines) {
                    // Handle basic LaTeX formatting
                    if (!line.contains("$$") && line.contains("\\(") && line.contains("\\)")) {
                        line = line.replace("\\(", "$$\\(").replace("\\)", "\\)$$");
                    }

                    // For other LaTeX, make sure to use $$ consistently
                    line = line.replaceAll("(?<!\\$)\\$(?!\\$)([^\\$]+)(?<!\\$)\\$(?!\\$)", "\\$\\$$1\\$\\$");

                    processedResponse.append(line).append("\n");
                }

                responseStr = processedResponse.toString();
                Log.d(MainActivity.debugTag, "Fixed LaTeX: " + responseStr);
                activity.openGptResponse(responseStr);
            }
            return;
            case 2: {
                TestActivity activity = (TestActivity) target;
                ProgressDialog progressDialog = (ProgressDialog) arg;
                JSONException e = (JSONException) extra;

                progressDialog.dismiss();
                App.toast(activity, "onResponse : " + e.getMessage());
                return;
            }
            case 3: {
                AiCallback aiCallback = (AiCallback) target;
                ProgressDialog progressDialog = (ProgressDialog) arg;
                IOException e = (IOException) extra;

                progressDialog.dismiss();
                String errorMessage = "newCall : " + e.getMessage();
                // Here AiCallback supplies the context for the toast, unlike kinds 0 to 2, which
                // use the TestActivity itself.
                App.toast(aiCallback.context, errorMessage);
                return;
            }
            case 4: {
                AsyncEventListener.a((AsyncEventListener) target, arg, (FirebaseFirestoreException) extra);
                return;
            }
            case 5: {
                FirestoreClient.c((FirestoreClient) target, (BundleReader) arg, (LoadBundleTask) extra);
                return;
            }
            case 6: {
                FirestoreClient.e((FirestoreClient) target, (List) arg, (TaskCompletionSource) extra);
                return;
            }
            case 7: {
                FirestoreClient.i((FirestoreClient) target, (String) arg, (TaskCompletionSource) extra);
                return;
            }
            case 8: {
                AsyncQueue.b((Runnable) target, (Throwable[]) arg, (Semaphore) extra);
                return;
            }
        }
        // Reached by every kind outside 0 to 8, since each case above returns.
        AsyncQueue.c((Callable) target, (Executor) arg, (TaskCompletionSource) extra);
        return;
    }
}
