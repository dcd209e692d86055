/*
 * Sends the user on to the result screen once a shown interstitial ad is dismissed, using the
 * conversion type and output path held by the AdLoadListener that loaded the ad.
 */
package video.convert;

import android.content.Intent;

import com.alrerel.converter.Activity.PreviewFrameActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Navigation run from onAdDismissedFullScreenContent(), built from the AdLoadListener it was
 * given, with the same intent as PostConvertTask.
 */
public class AdClosedHandler extends FullScreenContentCallback {
    public final AdLoadListener callback;

    public AdClosedHandler(AdLoadListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent;
        String value;
        // String.matches needs the whole string to match, so only exactly "Extract" opens the
        // frame preview; a value like "ExtractFrames" falls through to SaveVideoActivity with a
        // "Save" of "mp4".
        if (callback.convertType.matches("Extract")) {
            intent = new Intent(callback.owner.activity, PreviewFrameActivity.class);
            intent.putExtra("pathOfFolder", callback.outputPath);
        } else {
            intent = new Intent(callback.owner.activity, SaveVideoActivity.class);
            intent.putExtra("OutPut", callback.outputPath);
            if (callback.convertType.matches("Audio")) {
                intent.putExtra("Save", "mp3");
            } else if (callback.convertType.matches("GIF")) {
                intent.putExtra("Save", "GIF");
            } else {
                // Any type other than "Audio", "GIF" or "SplitVideo" gets "mp4", including
                // null-free unknown values such as "Video".
                if (callback.convertType.matches("SplitVideo")) {
                    value = "split";
                } else {
                    value = "mp4";
                }
                intent.putExtra("Save", value);
            }
        }

        // The next screen is started before the current activity is finished, so leaving the ad
        // always ends on a result screen.
        this.callback.owner.activity.startActivity(intent);
        this.callback.owner.activity.finish();
    }
}
