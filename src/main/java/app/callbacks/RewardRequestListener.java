/*
 * Builds the body from four values: the static MainActivity.refreshCount as adCount, the reward
 * amount and type passed in, and the activity's package name. The signed-in user's email is given
 * to ApiCallback along with the activity. If the token task fails, the failure is logged and no
 * request is made.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.jalleren.s.MainActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

/**
 * Once the ID token arrives, posts a JSON reward request with that token as a Bearer header.
 * ApiCallback, with mode 2, handles the reply.
 */
public final class RewardRequestListener implements OnCompleteListener {
    /**
     * Gives access to the MainActivity through its storage field, which the cast below reads.
     */
    public final AppStorage context;
    /**
     * Read only for its email, which goes to the reply handler and not into the request body.
     */
    public final FirebaseUser user;
    public final int rewardAmount;
    public final String rewardType;

    public RewardRequestListener(AppStorage itemStore, FirebaseUser firebaseUser, int rewardAmount, String rewardType) {
        this.context = itemStore;
        this.user = firebaseUser;
        this.rewardAmount = rewardAmount;
        this.rewardType = rewardType;
    }

    @Override
    public final void onComplete(Task task) {
        // Only a successful task has a result; calling getResult on a failed task would throw.
        if (task.isSuccessful()) {
            String token = ((GetTokenResult) task.getResult()).getToken();
            AppStorage itemStore = this.context;
            // itemStore.storage must be a DialogClickListener, or this cast throws
            // ClassCastException.
            MainActivity activity = ((DialogClickListener) itemStore.storage).activity;
            // Firebase returns null here for accounts that have no email, and that null is passed
            // on to ApiCallback.
            String email = this.user.getEmail();
            // This static counter is read when the token arrives, not when the listener was
            // created.
            int adCount = MainActivity.refreshCount;
            String packageName = ((DialogClickListener) itemStore.storage).activity.getPackageName();
            OkHttpClient client = new OkHttpClient();
            JSONObject body = new JSONObject();
            // Any exception in put is only printed, so the request still goes out with whichever
            // fields were added before it.
            try {
                body.put("adCount", adCount);
                body.put("rewardAmount", this.rewardAmount);
                body.put("rewardType", this.rewardType);
                body.put("packageName", packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String json = body.toString();
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(json, mediaType);
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.example");
            builder.addHeader("Authorization", "Bearer " + token);
            builder.post(requestBody);
            Request request = builder.build();
            // The false argument marks this as a plain HTTP call rather than a web socket. enqueue
            // returns at once, and OkHttp runs ApiCallback on one of its own background threads.
            new RealCall(client, request, false).enqueue(new ApiCallback(activity, email, 2));
        } else {
            // Nothing is retried, and no reward request is sent.
            Log.e(MainActivity.debugTag, "Failed to get ID token", task.getException());
        }
    }
}
