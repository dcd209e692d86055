/*
 * Stand-in for the mobile ads SDK's full-screen content callback (README, "Stand-ins").
 * Ads are not served here; see interstitial.InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The full-screen ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }
}
