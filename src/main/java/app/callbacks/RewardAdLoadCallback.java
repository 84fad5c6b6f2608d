/*
 * Stores a newly loaded rewarded ad on MainActivity and attaches the mode 0 AdContentCallback,
 * which reloads after each use.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalleren.s.MainActivity;

public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public RewardAdLoadCallback(MainActivity act) { activity = act; }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        activity.rewardedAd = ad;
        Log.d(MainActivity.debugTag, "Ad was loaded.");
        // With the content callback attached right away, a dismissal or a failed show clears this
        // ad and starts the next load.
        activity.rewardedAd.setFullScreenContentCallback(new AdContentCallback(this, 0));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(MainActivity.debugTag, loadAdError.toString());
        // On failure the activity holds no ad, so a reward click only logs that none is ready.
        activity.rewardedAd = null;
    }
}
