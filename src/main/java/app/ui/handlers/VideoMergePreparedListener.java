/*
 * When playback is ready, loops the merge preview, sizes the seek bar to the duration in
 * milliseconds, and starts the progress updater after one second.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.alrerel.converter.Activity.VideoMergeActivity;

public class VideoMergePreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoMergeActivity activity;

    public VideoMergePreparedListener(VideoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Seek bar progress and seekTo both use milliseconds, so the seek listener can pass
        // progress straight to the player.
        activity.seekBar.setMax(activity.mediaPlayer.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 1000);
    }
}
