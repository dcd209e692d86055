package app.state;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * State shared by every screen: the ad cadence, the cancel flag of the last run and the banner.
 */
public class ConvertState {
    /** Counts ad-eligible taps and conversions; an interstitial is requested when it is 0. */
    public static int adCounter = 0;
    /** The counter wraps back to 0 at this value, so every third event shows an ad. */
    public static int adInterval = 3;
    /** Set to 1 once a run has been cancelled. */
    public static int cancelFlag = 0;

    /** Puts a banner into the frame; with no fill the frame stays empty. */
    public void loadBanner(Activity activity, FrameLayout frame) {
        AdView banner = new AdView(activity);
        frame.addView(banner);
        banner.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
