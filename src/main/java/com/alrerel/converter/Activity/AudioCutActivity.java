/*
 * Loads the audio file from extra iPath behind a cancellable progress dialog, then lets the user
 * pick a range on the WaveformView and cut it with FFmpeg through ConvertController. The selection
 * lives in startX and maxX, in frames. Touches on the view copy their edges into these fields and
 * post AudioCutUpdateTask, and updateDisplay pushes the fields back into the view and the time
 * label. The title text doubles as the output file name and can be edited through the rename
 * sheet.
 */
package com.alrerel.converter.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.SoundFileUtils;
import app.audio.WaveformView;
import app.ui.handlers.AudioCutCancelListener;
import app.ui.handlers.AudioCutProgressListener;
import app.ui.handlers.AudioCutRenameListener;
import app.ui.handlers.AudioCutUpdateTask;
import app.ui.handlers.SoundFileLoaderThread;
import video.convert.ConvertController;

import java.io.File;

/**
 * Waveform of the chosen audio file (extra iPath); the selection from startX to maxX (in frames)
 * is cut into an mp3 named after the title.
 */
public class AudioCutActivity extends AppCompatActivity {
    public boolean isLoading;
    public ProgressDialog progressDialog;
    public long lastProgressUpdate;
    public TextView titleText;
    public SoundFileUtils soundFile;
    public File inputFile;
    public Handler uiHandler;
    public WaveformView waveView;
    public Runnable waveformCallback;
    public int maxPosition;
    public int startPos;
    public int endPos;
    public boolean hasChanges;
    public int offsetX;
    public int offsetY;
    public int currentIndex;
    public int startX;
    public int maxX;
    public TextView timeText;
    public ConvertController ffmpegRunner;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_audio_cut);
        inputFile = new File(getIntent().getStringExtra("iPath"));
        titleText = findViewById(R.id.txtAudioName);
        // The regex strips only the last extension: song.live.mp3 becomes song.live, and a name
        // without a dot is kept whole.
        titleText.setText(inputFile.getName().replaceFirst("\\.[^.]*$", ""));
        waveView = findViewById(R.id.waveView);
        timeText = findViewById(R.id.txtTimes);
        uiHandler = new Handler(Looper.getMainLooper());
        ffmpegRunner = new ConvertController(this);
        // The view moved the selection by touch
        waveformCallback = () -> {
            // The view's edges are copied into the fields here, so the cut button reads the range
            // the user touched.
            startX = waveView.start;
            maxX = waveView.end;
            // Posting runs the update on the main looper after this touch handler returns.
            uiHandler.post(new AudioCutUpdateTask(this));
        };
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        findViewById(R.id.ivEditName).setOnClickListener(view -> {
            BottomSheetDialog dialog = VideoToolActivity.showRenameSheet(this);
            dialog.findViewById(R.id.lcancelRename).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.lSaveRename).setOnClickListener(new AudioCutRenameListener(this, dialog.findViewById(R.id.edRename), dialog));
        });

        findViewById(R.id.btnCut).setOnClickListener(v -> {
            // The output name is the current title text plus .mp3, so a rename changes the file
            // written.
            String out = VideoToolActivity.outputFile(this, "AUDIO", titleText.getText() + ".mp3");
            // Frames become seconds: startX 100 and maxX 300 give -ss 2.5 and -t 5.0.
            double start = waveView.toSeconds(startX);
            double length = waveView.toSeconds(maxX) - start;
            String[] cmd = {"-y", "-i", inputFile.getPath(), "-ss", "" + start, "-t", "" + length, out};
            // The length is passed in milliseconds (5000 for the range above), together with the
            // output path.
            ffmpegRunner.executeCommand(cmd, "Audio", (float) (length * 1000), out);
        });

        // The cancel listener is attached before show, so a cancel while loading reaches
        // AudioCutCancelListener.
        isLoading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Loading...");
        progressDialog.setOnCancelListener(new AudioCutCancelListener(this));
        progressDialog.show();
        // Started last, once the dialog is showing and its listeners are in place.
        new SoundFileLoaderThread(this, new AudioCutProgressListener(this)).start();
    }

    /** Shows the selection on the waveform and as times. */
    public void updateDisplay() {
        waveView.start = startX;
        waveView.end = maxX;
        waveView.invalidate();
        // Shows both edges in seconds to two decimals, e.g. Start 2.50 s    End 7.50 s.
        timeText.setText(String.format("Start %.2f s    End %.2f s", waveView.toSeconds(startX), waveView.toSeconds(maxX)));
    }
}
