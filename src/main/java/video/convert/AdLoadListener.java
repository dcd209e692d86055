/*
 * Handles the result of loading an interstitial ad after a successful conversion. It is created by
 * PostConvertTask with the owning ConvertController, the conversion type and the output path.
 * Either outcome first closes the owner's "Ads is loading" dialog. A failed load navigates to the
 * result screen at once. A loaded ad is stored on the owner and shown, and navigation waits for
 * AdClosedHandler.
 */
package video.convert;

import android.content.Intent;
import android.util.Log;

import com.alrerel.converter.Activity.PreviewFrameActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadListener extends InterstitialAdLoadCallback {
    /**
     * Shared controller whose activity, adDialog and interstitialAd this listener reads and
     * writes.
     */
    public final ConvertController owner;
    public final String convertType;
    public final String outputPath;

    public AdLoadListener(ConvertController owner, String convertType, String outputPath) {
        super();
        this.owner = owner;
        this.convertType = convertType;
        this.outputPath = outputPath;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The dialog is checked for null and visibility so a dialog that was never created or
        // already closed is left alone.
        if (this.owner.adDialog != null && this.owner.adDialog.isShowing()) {
            this.owner.adDialog.dismiss();
        }

        Intent intent;
        String value;
        // Same routing as PostConvertTask: "Extract" goes to PreviewFrameActivity, every other
        // type goes to SaveVideoActivity with a "Save" value chosen below.
        if (this.convertType.matches("Extract")) {
            intent = new Intent(this.owner.activity, PreviewFrameActivity.class);
            intent.putExtra("pathOfFolder", this.outputPath);
        } else {
            intent = new Intent(this.owner.activity, SaveVideoActivity.class);
            intent.putExtra("OutPut", this.outputPath);
            if (this.convertType.matches("Audio")) {
                intent.putExtra("Save", "mp3");
            } else if (this.convertType.matches("GIF")) {
                intent.putExtra("Save", "GIF");
            } else {
                if (this.convertType.matches("SplitVideo")) {
                    value = "split";
                } else {
                    value = "mp4";
                }

                intent.putExtra("Save", value);
            }
        }

        // Without this the user would stay on the converting screen when no ad can be loaded.
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (this.owner.adDialog != null && this.owner.adDialog.isShowing()) {
            this.owner.adDialog.dismiss();
        }

        // Kept on the owner so the ad object outlives this callback.
        this.owner.interstitialAd = ad;
        Log.i("TAG", "onAdLoaded");
        this.owner.interstitialAd.show(this.owner.activity);
        // The activity is not finished here; AdClosedHandler does that when the ad is dismissed,
        // so the result screen opens only after the ad closes.
        this.owner.interstitialAd.setFullScreenContentCallback(new AdClosedHandler(this));

    }
}
