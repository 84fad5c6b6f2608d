// Stand-in for the ads SDK's AdLoadCallback: told the loaded ad or the load error; both default to doing nothing.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
