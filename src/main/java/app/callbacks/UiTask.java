/*
 * Runnable posted to the UI thread, with kind selecting the work. Kind 0 shows a fixed failure
 * toast, and 1 toasts MainActivity.pointsCount and then refreshes points; both use an ApiCallback
 * target. Any other kind asks a TestActivity for an AI explanation of its prompt.
 */
package app.callbacks;

import com.jalleren.s.App;
import android.content.Context;
import android.widget.Toast;

import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

import okhttp3.Callback;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                Toast.makeText(((ApiCallback) target).activity, "購買點數驗證失敗", Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                ApiCallback target2 = (ApiCallback) target;
                Toast.makeText(target2.activity, "讚! 您已獲得 " + MainActivity.pointsCount + " 點的點數~", Toast.LENGTH_SHORT).show();
                ((ApiCallback)target).activity.refreshPoints(target2.key);
                break;
            }
            default: {
                TestActivity a = (TestActivity) target;
                String buildExplanationPrompt = TestActivity.buildExplanationPrompt(a);
                // Only requestAiAnswer is inside the try; its exceptions are printed and shown as
                // a toast with their message.
                try {
                    a.requestAiAnswer(buildExplanationPrompt, a.loadingDialog);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    App.toast(a, "發生錯誤 : " + ex.getMessage());
                }
                break;
            }
        }
    }

    public UiTask(TestActivity target, Context context) {
        // Always kind 2, so run takes the default branch; context is not stored.
        this.kind = 2;
        this.target = target;
    }
}
