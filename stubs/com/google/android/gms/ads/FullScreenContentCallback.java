// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdClicked.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
