/*
 * Runnable that shows a server failure notice in a Toast on the UI thread: run() picks a title
 * from kind, appends detail, and uses the activity of the target callback as the Toast context.
 */
package tasks;

import android.widget.Toast;

import app.callbacks.ApiCallback;
import okhttp3.Callback;

/**
 * Shows the failure of a server verification or call on the UI thread: kind 1 for a points
 * purchase, kind 2 for a purchase, kind 3 for an API error response.
 */
public final class UiNoticeTask implements Runnable {
    public final Callback target;
    public final int kind;
    public final Object detail;
    public final boolean longToast;

    public UiNoticeTask(Callback target, int kind, Object detail, boolean longToast) {
        this.target = target;
        this.kind = kind;
        this.detail = detail;
        this.longToast = longToast;
    }

    @Override
    public void run() {
        // Any kind other than 1 or 2 falls back to the API error title, so an unexpected kind
        // still shows a notice.
        String title = kind == 1 ? "購買點數驗證失敗" : kind == 2 ? "購買驗證失敗" : "API 錯誤";
        // target must be an ApiCallback, otherwise the cast throws; longToast picks between the
        // long and short Toast lengths.
        Toast.makeText(((ApiCallback) target).activity, title + " : " + detail, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
