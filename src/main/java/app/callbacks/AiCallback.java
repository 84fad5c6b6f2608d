/*
 * Routes the result of the user-key AI request: a network failure or a non-2xx status becomes a
 * BackgroundTask posted to the UI thread with the loading dialog, while a successful response goes
 * straight to TestActivity.handleAiResponse on OkHttp's callback thread.
 */
package app.callbacks;

import android.app.ProgressDialog;

import com.jalleren.s.TestActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The AI call made with the user's own key. OkHttp answers off the main thread, so every outcome
 * is posted to the UI thread through BackgroundTask kinds 0–3.
 */
public final class AiCallback implements Callback {
    public final TestActivity context;
    public final ProgressDialog loadingDialog;

    public AiCallback(TestActivity context, ProgressDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        context.runOnUiThread(new BackgroundTask(this, 3, loadingDialog, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful is true only for 2xx codes, so 4xx and 5xx replies take BackgroundTask kind
        // 0.
        if (response.isSuccessful())
            TestActivity.handleAiResponse(context, response, loadingDialog);
        else
            context.runOnUiThread(new BackgroundTask(context, 0, loadingDialog, response));
    }
}
