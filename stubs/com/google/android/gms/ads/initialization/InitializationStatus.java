// Stand-in for the ads SDK's InitializationStatus: the (empty) status MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
