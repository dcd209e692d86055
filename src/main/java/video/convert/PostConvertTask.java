/*
 * Decides what happens after an FFmpeg run once the queue runs this task. A failed return code
 * only closes the progress sheet. A successful one closes it and, when the shared ad counter is at
 * zero, shows a loading dialog and starts an interstitial load handled by AdLoadListener;
 * otherwise it opens PreviewFrameActivity for "Extract" or SaveVideoActivity for other types and
 * finishes the current activity. Each successful run increments the counter.
 */
package video.convert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.arthenica.mobileffmpeg.Config;
import com.alrerel.converter.Activity.PreviewFrameActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;
import com.alrerel.converter.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.state.ConvertState;

import java.util.concurrent.Callable;

/**
 * Runs once an FFmpeg run has ended, from the execute callback in ConvertController, with that
 * run's return code.
 */
public final class PostConvertTask implements Callable {
    public final ConvertController owner;
    public final int returnCode;
    public final String convertType;
    public final String outputPath;
    @Override
    public final Object call() {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            owner.dismissDialog();

            // an ad is shown every time the counter wraps back to zero
            if (ConvertState.adCounter == ConvertState.adInterval) {
                ConvertState.adCounter = 0;
            }

            Intent intent;
            // In the ad branch the activity is not finished here; AdLoadListener or
            // AdClosedHandler navigates later with the same convertType and outputPath.
            if (ConvertState.adCounter == 0) {
                owner.adDialog = new ProgressDialog(owner.activity);
                owner.adDialog.setMessage("Ads is loading....");
                owner.adDialog.setCanceledOnTouchOutside(false);
                owner.adDialog.show();

                AdLoadListener callback = new AdLoadListener(owner, convertType, outputPath);
                Activity activity = owner.activity;

                String adUnitId = activity.getString(R.string.inter_id);
                AdRequest.Builder builder = new AdRequest.Builder();

                AdRequest request = new AdRequest(builder);
                // The load runs asynchronously; the adDialog shown above stays up until
                // AdLoadListener dismisses it in either callback.
                InterstitialAd.load(activity, adUnitId, request, callback);

            } else if (convertType.matches("Extract")) {
                intent = new Intent(owner.activity, PreviewFrameActivity.class);
                intent.putExtra("pathOfFolder", outputPath);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else {
                intent = new Intent(owner.activity, SaveVideoActivity.class);
                intent.putExtra("OutPut", outputPath);
                if (convertType.matches("Audio")) {
                    intent.putExtra("Save", "mp3");
                } else if (convertType.matches("GIF")) {
                    intent.putExtra("Save", "GIF");
                } else if (convertType.matches("SplitVideo")) {
                    intent.putExtra("Save", "split");
                } else {
                    intent.putExtra("Save", "mp4");
                }

                owner.activity.startActivity(intent);
                owner.activity.finish();
            }

            // The counter is incremented on every successful run, including the one that started
            // an ad load, which is what moves it away from zero.
            ConvertState.adCounter = ConvertState.adCounter + 1;
        } else {
            // A failed or cancelled run leaves adCounter unchanged and does not navigate.
            owner.dismissDialog();
        }

        return null;
    }

    public PostConvertTask(ConvertController owner, int returnCode, String convertType, String outputPath) {
        super();
        this.owner = owner;
        this.returnCode = returnCode;
        this.convertType = convertType;
        this.outputPath = outputPath;
    }
}
