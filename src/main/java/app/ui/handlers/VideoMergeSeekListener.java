/*
 * Moves the merge preview to the position the user drags the seek bar to.
 */
package app.ui.handlers;

import android.widget.SeekBar;

import com.alrerel.converter.Activity.VideoMergeActivity;

public class VideoMergeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoMergeActivity activity;

    public VideoMergeSeekListener(VideoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Programmatic setProgress calls report fromUser as false, so
        // progress updates do not seek back into the player.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
