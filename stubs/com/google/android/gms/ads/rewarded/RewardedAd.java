// Stand-in for the ads SDK's RewardedAd: loads at once (reward 1 "points"); show runs the full-screen callback (shown, impression, reward, dismissed) once, a second show fails.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private final RewardItem reward;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty())
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
        else
            loadCallback.onAdLoaded(new RewardedAd(new RewardItem(1, "points")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Every callback here runs before show returns; in the SDK they follow the user's viewing and
     * closing of the ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback cb = callback;
        if (shown) {
            if (cb != null)
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        rewardListener.onUserEarnedReward(reward);
        if (cb != null)
            cb.onAdDismissedFullScreenContent();
    }
}
