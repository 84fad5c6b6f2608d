// Stand-in for the ads SDK's NativeAd: a headline, a body and an optional icon (none from AdLoader here).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public final class NativeAd {
    private final String headline;
    private final String body;
    private final Image icon;

    /**
     * Public here; the SDK's NativeAd is abstract and comes only from its loader.
     */
    public NativeAd(String headline, String body, Image icon) {
        this.headline = headline;
        this.body = body;
        this.icon = icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public Image getIcon() {
        return icon;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
