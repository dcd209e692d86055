/*
 * Shows an app-open ad over the splash screen and broadcasts "NO_AD" when loading fails or
 * "AD_CLOSED" when the ad is dismissed. The constructor subscribes to activity callbacks, which
 * keep currentActivity up to date, and to process lifecycle events. Each process ON_START calls
 * showAdIfAvailable. It shows a fresh ad or, when none is ready, calls fetchAd, whose load
 * callback stores the ad and its time and then tries to show it again. After dismissal the ad is
 * cleared and the next one is fetched, so appOpenAd, loadTime, currentActivity and the static
 * isShowingAd flag are the state these steps share.
 */
package com.alrerel.converter.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alrerel.converter.R;
import com.alrerel.converter.VideoApp;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Objects;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until a load succeeds, and reset to null once the shown ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    public final VideoApp application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;

    /**
     * Static, so it is shared by every instance. It is set by the content callback's
     * onAdShowedFullScreenContent() and cleared by onAdDismissedFullScreenContent(), and it
     * prevents showing a second ad over one still on screen.
     */
    public static boolean isShowingAd;

    /**
     * Milliseconds since the epoch at the last successful load; it is only read together with a
     * non-null appOpenAd.
     */
    public long loadTime = 0L;

    /**
     * Both registrations happen here, so constructing the manager is all that is needed for ads to
     * start loading and showing on the next process start.
     */
    public AppOpenManager(VideoApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public static void sendBroadcastAction(AppOpenManager appOpenManager, String action) {
        Objects.requireNonNull(appOpenManager);
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(action);
        // Sent through the application, as currentActivity is null after any activity is destroyed.
        appOpenManager.application.sendBroadcast(intent);

    }

    /**
     * Returns early while a fresh ad is held; otherwise each call starts a new load and replaces
     * loadCallback.
     */
    public void fetchAd() {
        Log.d("AppOpenManager","fetchAd");
        if (isAdAvailable()) {
            Log.d("AppOpenManager","ad available");
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Recorded before showAdIfAvailable so that the freshness check in
                        // isAdAvailable passes for the new ad.
                        loadTime = (new Date()).getTime();
                        showAdIfAvailable();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManager", loadAdError.toString());
                        // No retry happens here; listeners of NO_AD decide how to continue.
                        sendBroadcastAction(AppOpenManager.this, "NO_AD");
                    }


                };
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);

        AppOpenAd.load(this.application,  application.getString(R.string.inopen), request,
                1, this.loadCallback);

    }

    // A loaded ad is considered fresh for four hours.
    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms, so an ad loaded 3h59m ago (14,340,000 ms) counts as
        // available, while one loaded exactly 4h ago does not.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 4 * 3600000L;
    }


    public void showAdIfAvailable() {
        // While an ad is on screen this goes to the else branch, but fetchAd then returns at once
        // because the ad still counts as available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared before fetchAd below, otherwise fetchAd would see the old ad
                            // as available and skip loading.
                            appOpenAd = null;
                            isShowingAd = false;
                            sendBroadcastAction(AppOpenManager.this, "AD_CLOSED");
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("AppOpenManager", "error to load");

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The ad is only shown on top of the splash screen; with no current activity it waits.
            if (currentActivity != null && currentActivity.getClass().getName().equals(application.getPackageName().concat(".Activity.SplashActivity"))) {
                // The callback is attached before show so that the showing and dismissal events
                // update isShowingAd.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Holds the most recently started or resumed activity.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even if it is not the current one.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("AppOpenManager", "onAppBackgrounded");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("AppOpenManager", "APP FOREGROUNDED");
    }

    /**
     * Shares ON_START with onAppForegrounded; the adapter calls this method first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

}
