/*
 * When the preview is ready, loops it, runs the activity's reset runnable, sizes the seek bar to
 * the duration in milliseconds, and starts progress updates after one second.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.alrerel.converter.Activity.VideoMotionActivity;

public class VideoMotionPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoMotionActivity activity;

    public VideoMotionPreparedListener(VideoMotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Runs synchronously on the calling thread, before the seek bar is sized.
        activity.resetRunnable.run();
        activity.seekBar.setMax(activity.mediaPlayer.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 1000);
    }
}
