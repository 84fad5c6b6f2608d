/*
 * Bundles several unrelated callbacks around one untyped storage object, which each method casts
 * to what it needs. That object is a GenericHolder whose extra is the MainActivity for count
 * updates, a GptResponseActivity for Glide image loading in Markwon, an SQLiteDatabase for reading
 * scores, or SharedPreferences for saving lists. Each instance must therefore be built with the
 * object its callers' methods expect, or the cast throws ClassCastException. The reward callback
 * does not use storage and goes straight to Firebase.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalleren.s.GptResponseActivity;
import com.jalleren.s.MainActivity;
import com.jalleren.s.TestActivity;

import com.bumptech.glide.request.target.Target;

import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AppStorage implements PurchaseUpdateListener, GlideImagesPlugin.GlideStore, OnUserEarnedRewardListener {
    /**
     * readScore queries all columns and reads positions 0 to 3, so the scoreitem table must keep
     * this column order.
     */
    public static final String[] SCORE_COLUMNS = {"_id", "score", "title", "subtitle"};
    public static final String[] QUESTION_COLUMNS = {"sn", "groupid", "ans", "userans", "maintitle", "ans1", "ans2", "ans3", "ans4", "endtitle", "mainpic"};
    public Object storage;

    public AppStorage(Object storage) {
        this.storage = storage;
    }

    @Override
    public void onCountUpdated(int count, int totalCount) {
        Log.d(MainActivity.debugTag, "Count: " + count + ", TotalCount: " + totalCount);
        // count becomes testTypeIndex and totalCount becomes refreshCount. A rewarded ad is loaded
        // only while online and while each stays below cacheVersion and orderCount respectively.
        MainActivity.refreshCount = totalCount;
        MainActivity.testTypeIndex = count;
        GenericHolder holder = (GenericHolder) this.storage;
        if (MainActivity.isNetworkAvailable((MainActivity) holder.extra)) {
            MainActivity activity = (MainActivity) holder.extra;
            if (MainActivity.testTypeIndex < MainActivity.cacheVersion && MainActivity.refreshCount < MainActivity.orderCount) {
                MainActivity.loadRewardedAd(activity);
            }
        }
    }

    @Override
    public void cancel(Target<?> imageTarget) {
        com.bumptech.glide.Glide.with((GptResponseActivity) storage).clear(imageTarget);
    }

    public ScoreItem readScore(long id) {
        // Stays null when no row has this id.
        ScoreItem item = null;
        String selection = "_id=" + id;
        Cursor cursor = ((SQLiteDatabase) storage).query("scoreitem", null, selection, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            item = new ScoreItem();
            // new BigDecimal takes the exact double and rounds half-up to one decimal, e.g. a
            // stored 4.25 becomes 4.3.
            double value = new BigDecimal(cursor.getDouble(1)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            item.rowId = cursor.getLong(0);
            item.score = value;
            item.title = cursor.getString(2);
            item.subtitle = cursor.getString(3);
        }
        cursor.close();
        return item;
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(AsyncDrawable s) {
        String destination = s.getDestination();
        String imageResourceName = TestActivity.getImageResourceName(destination);
        GptResponseActivity activity = (GptResponseActivity) this.storage;
        int identifier = activity.getResources().getIdentifier(imageResourceName, "drawable", activity.getPackageName());

        // getIdentifier returns 0 when no drawable of that name exists, so the destination is then
        // loaded as given.
        if (identifier != 0) {
            // Bundled drawable: load it at its decoded size scaled by screen density
            int[] array = new int[]{0, 0};
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating the bitmap;
            // e.g. 100x50 at density 2.0 gives an override of 200x100.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(), identifier, options);
            float density = activity.getResources().getDisplayMetrics().density;
            array[0] = (int)((float)options.outWidth * density);
            array[1] = (int)((float)options.outHeight * density);
            return com.bumptech.glide.Glide.with(activity).load(identifier).override(array[0], array[1]).fitCenter();
        } else {
            return com.bumptech.glide.Glide.with(activity).load(destination);
        }
    }

    public void putBooleanList(String key, ArrayList<Boolean> list) {
        if (key != null) {
            // Each element is written as true or false, and the elements are joined into one
            // string with the three-character separator that DiskCacheStore.load splits on.
            ArrayList becomes = new ArrayList();
            for (boolean item : list) {
                if (item) {
                    becomes.add("true");
                } else {
                    becomes.add("false");
                }
            }
            String[] array = (String[]) becomes.toArray(new String[becomes.size()]);
            ((SharedPreferences) storage).edit().putString(key, TextUtils.join("\u201a\u2017\u201a", (CharSequence[]) array)).apply();
            return;
        }
        // A null key ends in throw null, which raises NullPointerException.
        throw null;
    }

    public void putIntegerList(String key, ArrayList<Integer> list) {
        if (key != null) {
            // Same joined format as putBooleanList, with each Integer written through its
            // toString.
            Integer[] array = (Integer[]) list.toArray(new Integer[list.size()]);
            ((SharedPreferences) storage).edit().putString(key, TextUtils.join("\u201a\u2017\u201a", (Object[]) array)).apply();
            return;
        }
        throw null;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d(MainActivity.debugTag, "The user earned the reward.");
        int amountCount = rewardItem.getAmount();
        String rewardType = rewardItem.getType();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // getIdToken(true) forces a token refresh, and RewardRequestListener receives the
            // user, amount and type when it completes. With no signed-in user the reward goes
            // nowhere.
            user.getIdToken(true).addOnCompleteListener(new RewardRequestListener(this, user, amountCount, rewardType));
        }
    }

    /**
     * Leaves storage null; DiskCacheStore.load sets it to SharedPreferences right after
     * construction.
     */
    public AppStorage() {}
}
