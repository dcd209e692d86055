package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.widget.SeekBar;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.handlers.VideoMotionDismissListener;
import app.ui.handlers.VideoMotionPreparedListener;
import app.ui.handlers.VideoMotionRenameListener;

/**
 * Writes the chosen video at half or double speed.
 */
public class VideoMotionActivity extends VideoToolActivity {
    /** Speed of each choice, in the spinner's order. */
    public static final float[] SPEEDS = {0.5f, 2f};
    /** Puts the seek bar back to the start before it takes the duration. */
    public Runnable resetRunnable = () -> seekBar.setProgress(0);

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setUp("SPEED_", "Change speed", new VideoMotionPreparedListener(this), "Slower (0.5x)", "Faster (2x)");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        findViewById(R.id.btnRename).setOnClickListener(v -> {
            BottomSheetDialog dialog = showRenameSheet(this);
            dialog.findViewById(R.id.lcancelRename).setOnClickListener(new VideoMotionDismissListener(this, dialog));
            dialog.findViewById(R.id.lSaveRename).setOnClickListener(new VideoMotionRenameListener(this, dialog.findViewById(R.id.edRename), dialog));
        });
        // The output lasts the input's duration divided by the speed. -filter:a goes unused when
        // the clip has no audio.
        convertButton.setOnClickListener(v -> {
            float speed = SPEEDS[optionSpinner.getSelectedItemPosition()];
            convert("SPEED", durationMs(inputPath) / speed, "-i", ffmpegRunner.resolveInputPath(inputPath),
                    "-filter:v", "setpts=PTS/" + speed, "-filter:a", "atempo=" + speed);
        });
    }
}
