/*
 * Once the extract screen's video is prepared, it loops, and the seek bar's range becomes its
 * duration in milliseconds, matching the positions SeekBarListener passes to seekTo.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.alrerel.converter.Activity.ExtarctImageActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ExtarctImageActivity activity;

    public VideoPreparedListener(ExtarctImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        activity.seekBar.setMax(activity.videoView.getDuration());
        // The progress updater first runs one second later.
        activity.seekBar.postDelayed(activity.progressUpdater, 1000);
    }
}
