package com.alrerel.converter.Activity;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.state.ConvertState;
import app.util.Strings;
import video.convert.ConvertController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Screen shared by the speed, resize and merge tools: a looping preview of the chosen video with
 * a seek bar, the output name, a choice, the action button and the banner.
 */
public abstract class VideoToolActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public String inputPath;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public TextView outputNameView;
    public Spinner optionSpinner;
    public Button convertButton;
    public ConvertController ffmpegRunner;
    /** Copies the playback position into the SeekBar once a second while the video plays. */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            if (mediaPlayer.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 1000);
            }
        }
    };

    /**
     * Shows the screen and starts the preview of iPath. The prepared listener runs once the
     * player is ready; the default output name is the prefix plus the current millis.
     */
    public void setUp(String prefix, String action, MediaPlayer.OnPreparedListener preparedListener, String... options) {
        setContentView(R.layout.activity_video_tool);
        inputPath = getIntent().getStringExtra("iPath");
        seekBar = findViewById(R.id.seekBar);
        outputNameView = findViewById(R.id.txtOutputName);
        optionSpinner = findViewById(R.id.spOption);
        convertButton = findViewById(R.id.btnConvert);
        outputNameView.setText(Strings.timestamped(Strings.create(prefix)));
        optionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options));
        convertButton.setText(action);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        new ConvertState().loadBanner(this, findViewById(R.id.frameBanner));
        ffmpegRunner = new ConvertController(this);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        try {
            mediaPlayer.setDataSource(inputPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // an unreadable file leaves the preview blank
        }
    }

    /** The rename sheet, shown; the screen binds its cancel and save buttons. */
    public static BottomSheetDialog showRenameSheet(Activity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        dialog.setContentView(R.layout.bottom_text_rename_dialog);
        dialog.show();
        return dialog;
    }

    /** Runs ffmpeg with the arguments and, last, the output: the shown name plus .mp4 in the app's folder. */
    public void convert(String folder, float durationMs, String... args) {
        mediaPlayer.pause();
        String output = outputFile(this, folder, outputNameView.getText() + ".mp4");
        String[] cmd = Arrays.copyOf(args, args.length + 1);
        cmd[args.length] = output;
        ffmpegRunner.executeCommand(cmd, "Video", durationMs, output);
    }

    /** Path of a file in the app's folder named FOLDER, e.g. .../Video Converter/SPEED/name.mp4. */
    public static String outputFile(Activity activity, String folder, String name) {
        return new File(activity.getExternalFilesDir(activity.getString(R.string.app_name) + "/" + folder), name).getPath();
    }

    /** One metadata value of the file, e.g. its duration in milliseconds; null when unknown. */
    public static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            retriever.release();
            return value;
        } catch (Exception e) {
            return null; // a file the retriever cannot read
        }
    }

    /** The duration in milliseconds; 0 when unknown, as ExtarctImageActivity counts it. */
    public static float durationMs(String path) {
        String ms = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return ms == null ? 0 : Float.parseFloat(ms);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    /** Stops the updater before the player it reads is released. */
    @Override
    public void onDestroy() {
        seekBar.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }
}
