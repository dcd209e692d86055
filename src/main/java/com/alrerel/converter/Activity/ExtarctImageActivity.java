/*
 * Plays a video given by path and extracts its frames to JPEG files with FFmpeg. While the video
 * plays, a runnable that reposts itself every second keeps the seek bar in step with playback. The
 * extract button pauses playback and reads the duration from the file's metadata. It then builds
 * an output folder and a numbered file pattern and hands the FFmpeg arguments to
 * ConvertController. A rename bottom sheet is wired through SaveRenameListener and
 * ExtractImageDismissListener.
 */
package com.alrerel.converter.Activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.state.ConvertState;
import app.util.Strings;
import app.ui.handlers.ExtractImageDismissListener;
import app.ui.handlers.SaveRenameListener;
import app.ui.handlers.SeekBarListener;
import app.ui.handlers.VideoPreparedListener;
import video.convert.ConvertController;

import java.io.File;

public class ExtarctImageActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    public ImageView backButton, playButton;
    /**
     * Path from the iPath extra. It is parsed as a URI for playback and used as a file path for
     * metadata and FFmpeg.
     */
    public String inputPath;
    public VideoView videoView;
    public SeekBar seekBar;
    public ConvertState adHelper;


    public FrameLayout bannerContainer;

    public ImageView renameButton;
    public LinearLayout extractButton;
    public EditText outputNameInput;
    public ConvertController ffmpegRunner;
    /**
     * Sets the seek bar to the current playback position in milliseconds, then posts itself again
     * one second later only while the video is playing, so the loop ends by itself after a pause
     * or at the end.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {

                // Update SeekBar only
                seekBar.setProgress(videoView.getCurrentPosition());
            }

            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 1000); // 1 sec
            }
        }
    };


    /**
     * elapsedRealtime of the last accepted extract tap. Taps that follow within one second are
     * ignored.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_extarct_image);
        inputPath = getIntent().getStringExtra("iPath");
        videoView = findViewById(R.id.videoView);
        playButton = findViewById(R.id.ivPlay);
        backButton = findViewById(R.id.ivBack);
        seekBar = findViewById(R.id.seekBar);
        adHelper = new ConvertState();
        bannerContainer = findViewById(R.id.frameBanner);
        adHelper.loadBanner(ExtarctImageActivity.this, bannerContainer);
        renameButton = findViewById(R.id.ivEditName);
        extractButton = findViewById(R.id.btnExtact);
        outputNameInput = findViewById(R.id.txtOutputName);
        ImageView ivImageView = findViewById(R.id.ivImageView);
        ffmpegRunner = new ConvertController(this);
        // The default output name is EXTRACT_ followed by the current time in milliseconds.
        outputNameInput.setText(Strings.create( "EXTRACT_").append(System.currentTimeMillis()).toString());
        if (inputPath != null) {
            videoView.setVideoURI(Uri.parse(inputPath));
        }
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    videoView.pause();
                } else {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_pause_white));
                    videoView.start();
                    // Running the updater at once restarts the once-a-second loop, which stopped
                    // when playback paused.
                    progressUpdater.run();
                }
            }
        });


        renameButton.setOnClickListener(view -> {
            View sheetView = LayoutInflater.from(this)
                    .inflate(R.layout.bottom_text_rename_dialog, null);

            BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
            dialog.setContentView(sheetView);
            EditText edRename = sheetView.findViewById(R.id.edRename);
            LinearLayout lcancelRename = sheetView.findViewById(R.id.lcancelRename);
            CardView lSaveRename = sheetView.findViewById(R.id.lSaveRename);

            lcancelRename.setOnClickListener(new ExtractImageDismissListener(this, dialog));


            lSaveRename.setOnClickListener(new SaveRenameListener(this, edRename, dialog));

            dialog.show();
        });

        // With a previous tap at 4400 ms, a tap at 5000 ms is 600 ms later and is ignored. A tap
        // at 5400 ms is accepted and becomes the new reference.
        extractButton.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            videoView.pause();
            // Output folder
            File saveDir = new File(
                    getExternalFilesDir( getApplicationContext().getResources().getString(R.string.app_name) + "/FRAME").toString()
            );

            // Frames go under the app-specific external files folder, in the app name's FRAME
            // subfolder. mkdirs creates any missing parents.
            if (!saveDir.exists()) saveDir.mkdirs();

            // Output subfolder

            File outFolder = new File(saveDir, Strings.timestamped(  Strings.create( "EXTRACT_")));
            if (!outFolder.exists()) outFolder.mkdirs();

            // Output pattern
            File outputPattern = new File(outFolder, "IMG_%03d.jpg");

            // The duration metadata is a string in milliseconds. It stays empty when the retriever
            // cannot read the file, and an unknown duration counts as 0.
            String duration ="";
            File input = new File(inputPath);
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(input.getPath());
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
            } catch (Exception e) {
            }

            // A null from extractMetadata is also treated as 0. A value of "83500", for example,
            // becomes 83500.0 ms.
            float durationMs  = duration == null || duration.isEmpty() ? 0 : Float.parseFloat(duration);

            // FFmpeg replaces %03d with a three-digit frame number starting at 1, giving
            // IMG_001.jpg, IMG_002.jpg and so on. With fps=1 it writes roughly one image per
            // second of video, about 83 to 84 for an 83.5 s clip. The task name, duration and
            // output folder go to executeCommand together with these arguments.
            String[] cmd = {
                    "-i",
                    ffmpegRunner.resolveInputPath(inputPath),
                    "-vf", "fps=1",   // 1 frame per second
                    "-q:v", "2",      // High quality
                    outputPattern.getAbsolutePath()
            };

            // Run FFmpeg
            ffmpegRunner.executeCommand(
                    cmd,
                    "Extract",
                    durationMs,
                    outFolder.getAbsolutePath()
            );
        });


    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarting the player at completion makes playback loop.
        mediaPlayer.start();


    }

    @Override
    public void onResume() {

        Log.v("@imageviewactivity", "Onresumellalllalalalalalallalalalalalalalalalalalalalalallalal");
        Log.v("resume", "videoplayer");
        // Seeks to 1 ms before the activity resumes, placing playback at the start of the clip.
        videoView.seekTo(1);
        super.onResume();
    }


}
