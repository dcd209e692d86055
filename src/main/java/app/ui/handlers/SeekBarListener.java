package app.ui.handlers;

import android.widget.SeekBar;

import com.alrerel.converter.Activity.ExtarctImageActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ExtarctImageActivity activity;

    public SeekBarListener(ExtarctImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the video. Programmatic setProgress calls from the updater report
        // fromUser false, so they cause no seek.
        if (fromUser) {
            activity.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
