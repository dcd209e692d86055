/*
 * Stand-in for the mobile ads SDK's interstitial ad (README, "Stand-ins"). Every load answers no
 * fill through the failure callback, posted on the main looper. Only a test's own call may set
 * fill: loads then deliver a blank ad whose show reports it dismissed, posted later.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** Set only by a test's own call. */
    public static boolean fill;

    public FullScreenContentCallback contentCallback;

    /** Loads an interstitial for the unit id and reports to the callback. */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /** Shows the ad; the blank ad is dismissed at once. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null) {
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
