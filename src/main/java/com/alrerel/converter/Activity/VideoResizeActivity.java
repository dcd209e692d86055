package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.view.View;

import com.alrerel.converter.R;

import app.ui.handlers.VideoResizePreparedListener;
import app.ui.handlers.VideoResizeSeekListener;

/**
 * Scales the chosen video to one of a few fixed sizes.
 */
public class VideoResizeActivity extends VideoToolActivity {
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setUp("RESIZE_", "Resize", new VideoResizePreparedListener(this), "1280x720", "640x480", "320x240");
        seekBar.setOnSeekBarChangeListener(new VideoResizeSeekListener(this));
        // No rename here: the output keeps the shown name.
        findViewById(R.id.btnRename).setVisibility(View.GONE);
        // setsar=1 makes the shown size the chosen one.
        convertButton.setOnClickListener(v -> convert("RESIZE", durationMs(inputPath), "-i", ffmpegRunner.resolveInputPath(inputPath),
                "-vf", "scale=" + optionSpinner.getSelectedItem().toString().replace('x', ':') + ",setsar=1"));
    }
}
