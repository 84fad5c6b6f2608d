/*
 * Receives the result of an OkHttp call made for TestActivity and also acts as that activity's
 * Markwon Glide image store. A network failure is logged and reported on the UI thread through
 * AiFailureTask. An unsuccessful HTTP response goes to BackgroundTask on the UI thread along with
 * the loading dialog. A successful one goes to handleAiResponse and then, if the user has an
 * email, that user's document in the Firestore points collection is fetched. Markdown images load
 * from a bundled drawable whose name matches, or else from the destination as given.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TestApiCallback
        implements Callback, io.noties.markwon.image.glide.GlideImagesPlugin.GlideStore {
    public final TestActivity activity;

    public TestApiCallback(TestActivity test) {
        this.activity = test;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        Log.e(MainActivity.debugTag, "Failed to call API", iOException);
        this.activity.runOnUiThread(new AiFailureTask(this, iOException));
    }

    @Override // GlideStore
    public void cancel(com.bumptech.glide.request.target.Target<?> target) {
        // Clears the target through the activity-bound Glide request manager, which stops any
        // pending load for it.
        com.bumptech.glide.Glide.with(this.activity).clear(target);
    }

    @Override
    public void onResponse(Call call, Response response) {
        TestActivity test = this.activity;
        if (response.isSuccessful()) {
            TestActivity.handleAiResponse(test, response, test.loadingDialog);
            String email = this.activity.userEmail;
            // With no email there is no document to read, so the points are set to 0 instead.
            if (email == null || email.isEmpty()) {
                MainActivity.currentPoints = 0;
                return;
            }
            functions.MultiFunction callback = new functions.MultiFunction(3);
            FirebaseFirestore.getInstance().collection("points").document(email).get().addOnCompleteListener(new TaskDispatchListener(callback, 0));
            return;
        }
        ProgressDialog progressDialog = this.activity.loadingDialog;
        this.activity.runOnUiThread(new BackgroundTask(test, 0, progressDialog, response));
    }

    @Override // GlideStore
    public com.bumptech.glide.RequestBuilder load(io.noties.markwon.image.AsyncDrawable image) {
        String destination = image.getDestination();
        String resourceName = TestActivity.getImageResourceName(destination);
        TestActivity test = this.activity;
        // getIdentifier returns 0 when no drawable by that name exists, which leads to the plain
        // URL load at the end.
        int identifier = test.getResources().getIdentifier(resourceName, "drawable", test.getPackageName());
        if (identifier != 0) {
            int[] size = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the width and height are read; no bitmap is
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(test.getResources(), identifier, options);
            float density = test.getResources().getDisplayMetrics().density;
            // Sizes are scaled by screen density. For example, an image reported as 100 by 50 at
            // density 2.0 is requested at 200 by 100 and fitted within it.
            size[0] = (int) (options.outWidth * density);
            size[1] = (int) (options.outHeight * density);
            return com.bumptech.glide.Glide.with(test).load(identifier).override(size[0], size[1]).fitCenter();
        }
        return com.bumptech.glide.Glide.with(test).load(destination);
    }
}
