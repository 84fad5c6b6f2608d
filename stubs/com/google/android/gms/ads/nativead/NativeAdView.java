// Stand-in for the ads SDK's NativeAdView: a FrameLayout; the ad and the views for its headline, body and icon are handed to it and need nothing more here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    /**
     * Empty here; the SDK binds the ad to this view for impression and click tracking.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
