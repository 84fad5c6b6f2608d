/*
 * Handles full-screen ad events for two kinds of ad, chosen by mode. Mode 0 pairs with a
 * RewardAdLoadCallback: it logs each event and, when the ad is dismissed or fails to show, drops
 * the activity's rewarded ad and asks MainActivity to load a new one. Any other mode treats the
 * load callback as an InterstitialLoadCallback, finishes its activity on dismissal and otherwise
 * defers to the base class.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalleren.s.MainActivity;

public final class AdContentCallback extends FullScreenContentCallback {
    /**
     * Picks the branch in every handler and, with it, the type loadCallback is cast to, so mode
     * must match the real type of the callback passed in.
     */
    public final int mode;
    public final AdLoadCallback loadCallback;

    public AdContentCallback(AdLoadCallback callback, int i) {
        mode = i;
        loadCallback = callback;
    }

    private final void handleAdError(AdError e) {}

    @Override
    public void onAdClicked() {
        switch (mode) {
            default:
                super.onAdClicked();
                return;
            case 0:
                Log.d(MainActivity.debugTag, "Ad was clicked.");
                return;
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            default:
                ((InterstitialLoadCallback)loadCallback).activity.finish();
                return ;
            case 0:
                Log.d(MainActivity.debugTag, "Ad dismissed fullscreen content.");
                ((RewardAdLoadCallback)loadCallback).activity.rewardedAd = null;
                MainActivity.loadRewardedAd(((RewardAdLoadCallback)loadCallback).activity);
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            default:
                // Outside mode 0 a failed show is ignored, so the interstitial's activity stays
                // open.
                return ;
            case 0:
                Log.e(MainActivity.debugTag, "Ad failed to show fullscreen content.");
                ((RewardAdLoadCallback)loadCallback).activity.rewardedAd = null;
                MainActivity.loadRewardedAd(((RewardAdLoadCallback)loadCallback).activity);
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (mode) {
            default:
                super.onAdImpression();
                return;
            case 0:
                Log.d(MainActivity.debugTag, "Ad recorded an impression.");
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (mode) {
            default:
                super.onAdShowedFullScreenContent();
                return;
            case 0:
                Log.d(MainActivity.debugTag, "Ad showed fullscreen content.");
                return;
        }
    }
}
