/*
 * Moves the resize preview to the position the user drags the seek bar to.
 */
package app.ui.handlers;

import android.widget.SeekBar;

import com.alrerel.converter.Activity.VideoResizeActivity;

public class VideoResizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoResizeActivity activity;

    public VideoResizeSeekListener(VideoResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Programmatic setProgress calls arrive with fromUser false, so
        // progress updates do not seek the player.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
