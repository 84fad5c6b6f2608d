/*
 * Receives the result of an interstitial ad load and writes it to the activity's interstitialAd
 * field. On failure it logs the error and sets the field to null, so a null field means no ad is
 * ready. On success it attaches an AdContentCallback with mode 1 before the ad is shown.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalleren.s.TestActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final TestActivity activity;

    public InterstitialLoadCallback(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("TAG", loadAdError.getMessage());
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        this.activity.interstitialAd.setFullScreenContentCallback(new AdContentCallback(this, 1));
        String str = "onAdLoaded";
        Log.i("TAG", str);
    }
}
