/*
 * Keeps an ordered list of video paths, starting with the tool's input and growing each time the
 * video list returns a pick, then builds one ffmpeg filter graph that fits every clip to the first
 * clip's frame size and concatenates them. VideoToolActivity supplies the preview, the output name
 * and convert, which appends the output path and runs the command. setUp must run first, because
 * it assigns the views and fields used here. paths and the text view stay in step because both
 * change only through addVideo.
 */
package com.alrerel.converter.Activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.handlers.VideoMergePreparedListener;
import app.ui.handlers.VideoMergeRenameListener;
import app.ui.handlers.VideoMergeSeekListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the chosen videos in order into one mp4; the first comes with iPath, the others from the
 * video list.
 */
public class VideoMergeActivity extends VideoToolActivity {
    /**
     * Order here is both the ffmpeg input order and the concat order; the same path can be added
     * twice and then plays twice.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public TextView videoListView;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Must come before any use of seekBar, optionSpinner or convertButton, which setUp
        // assigns. No options are passed, so the spinner is empty, and it is hidden below.
        setUp("MERGE_", "Merge", new VideoMergePreparedListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoMergeSeekListener(this));
        optionSpinner.setVisibility(View.GONE);
        findViewById(R.id.llMerge).setVisibility(View.VISIBLE);
        videoListView = findViewById(R.id.txtVideoList);
        // The input goes in first, so index 0 is the clip whose size every other clip is fitted
        // to.
        addVideo(inputPath);
        // Any "which" other than "main" makes the list return the picked path instead of opening a
        // tool.
        findViewById(R.id.btnAddVideo).setOnClickListener(v ->
                startActivityForResult(new Intent(this, VideoListActivity.class).putExtra("which", "merge"), 1));
        findViewById(R.id.btnRename).setOnClickListener(v -> {
            BottomSheetDialog dialog = showRenameSheet(this);
            dialog.findViewById(R.id.lcancelRename).setOnClickListener(c -> dialog.dismiss());
            dialog.findViewById(R.id.lSaveRename).setOnClickListener(new VideoMergeRenameListener(this, dialog.findViewById(R.id.edRename), dialog));
        });
        convertButton.setOnClickListener(v -> merge());
    }

    public void addVideo(String path) {
        paths.add(path);
        videoListView.append(new File(path).getName() + "\n");
    }

    /** The list hands back the picked video as iPath; backing out returns no data. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the list gives null data and adds nothing; request code 1 is the only one
        // started here, so it is not checked.
        if (data != null) {
            addVideo(data.getStringExtra("iPath"));
        }
    }

    /**
     * Scales and pads every clip to the first one's size and joins them with the concat filter.
     * Audio is kept only when every clip has some; vfr keeps each frame's time, so clips of
     * different frame rates join.
     */
    public void merge() {
        // paths always holds the input, so this fires until one more video has been picked.
        if (paths.size() < 2) {
            Toast.makeText(this, "Add at least two videos", Toast.LENGTH_SHORT).show();
            return;
        }
        // For a 1280x720 first clip, size is "1280:720" and is used for both scale and pad.
        String size = metadata(inputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + ":"
                + metadata(inputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // One clip that does not report "yes" drops audio for the whole output, since concat needs
        // an audio stream in every segment when a=1.
        boolean audio = true;
        for (String path : paths) {
            audio &= "yes".equals(metadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        }
        List<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        // Summed in milliseconds for the progress display; a clip of unknown duration adds 0.
        float duration = 0;
        for (int i = 0; i < paths.size(); i++) {
            cmd.add("-i");
            cmd.add(ffmpegRunner.resolveInputPath(paths.get(i)));
            duration += durationMs(paths.get(i));
            // For i=0 and 1280:720 this gives
            // "[0:v]scale=1280:720:force_original_aspect_ratio=decrease,pad=1280:720:(ow-iw)/2:(oh-ih)/2,setsar=1[v0];",
            // which shrinks the clip to fit inside and centres it on the padded frame.
            filter.append("[").append(i).append(":v]scale=").append(size).append(":force_original_aspect_ratio=decrease,pad=")
                    .append(size).append(":(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];");
            // With two clips that have audio this becomes "[v0][0:a][v1][1:a]", the
            // video-then-audio order per segment that concat reads.
            joined.append("[v").append(i).append("]").append(audio ? "[" + i + ":a]" : "");
        }
        // The output path is not added here because convert appends it as the last argument.
        cmd.addAll(List.of("-filter_complex", filter + joined.toString() + "concat=n=" + paths.size() + ":v=1:a=" + (audio ? 1 : 0), "-vsync", "vfr"));
        convert("MERGE", duration, cmd.toArray(new String[0]));
    }
}
