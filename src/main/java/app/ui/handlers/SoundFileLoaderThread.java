/*
 * Background thread that decodes the activity's input file into a sound file and hands the result
 * to the UI thread. Progress goes through the given listener, and the activity's isLoading flag
 * then decides whether the waveform is shown or the activity finishes. Every path dismisses the
 * progress dialog. Waveform and position state are changed only inside runnables posted to
 * uiHandler.
 */
package app.ui.handlers;

import android.util.Log;

import com.alrerel.converter.Activity.AudioCutActivity;
import com.alrerel.converter.R;

import app.audio.SoundFileUtils;

public class SoundFileLoaderThread extends Thread {
    public final AudioCutActivity activity;
    public final SoundFileUtils.ProgressListener listener;

    public SoundFileLoaderThread(AudioCutActivity activity, SoundFileUtils.ProgressListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // A blocking load run off the main thread. The result is stored on the activity so the
            // runnable posted below can read it.
            activity.soundFile = SoundFileUtils.loadSoundFile(activity.inputFile.getAbsolutePath(), listener);
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // Builds the error text from the file extension. "Song.MP3" splits into
                // ["song","mp3"] and gives the bad-extension text plus " mp3". "track" yields one
                // part and gives the no-extension text.
                String[] parts = activity.inputFile.getName().toLowerCase().split("\\.");
                String message = parts.length < 2
                        ? activity.getResources().getString(R.string.no_extension_error)
                        : activity.getResources().getString(R.string.bad_extension_error) + " " + parts[parts.length - 1];
                // Log the error message on the UI thread
                activity.uiHandler.post(new Runnable() {
                    public void run() {
                        Log.i("Ringdroid", message);
                    }
                });
                return;
            }
            activity.progressDialog.dismiss();
            // The cancel listener clears this flag. When it is false the activity finishes instead
            // of showing the waveform.
            if (activity.isLoading) {
                // Load the file on UI thread
                activity.uiHandler.post(new Runnable() {
                    public void run() {
                        activity.waveView.setSoundFile(activity.soundFile);
                        activity.waveView.setOnLoadComplete(activity.waveformCallback);
                        activity.maxPosition = activity.waveView.getMaxPosition();
                        // Resets start and end to -1, clears hasChanges, and zeroes the offsets
                        // and index so each load begins from a blank state.
                        activity.startPos = -1;
                        activity.endPos = -1;
                        activity.hasChanges = false;
                        activity.offsetX = 0;
                        activity.offsetY = 0;
                        activity.currentIndex = 0;
                        activity.startX = activity.waveView.convertToX(0.0);
                        activity.maxX = activity.waveView.convertToX(activity.maxPosition);
                        // Caps maxX at maxPosition before the first updateDisplay() uses it.
                        if (activity.maxX > activity.maxPosition) {
                            activity.maxX = activity.maxPosition;
                        }
                        activity.updateDisplay();
                    }
                });
            } else {
                // If loading is canceled, finish the activity
                activity.finish();
            }
        } catch (Exception e) {
            // Any exception during the load still dismisses the dialog, after which only a log
            // line is posted.
            activity.progressDialog.dismiss();
            e.printStackTrace();
            // Log the error message on the UI thread
            activity.uiHandler.post(new Runnable() {
                public void run() {
                    Log.i("Ringdroid", "Error Reading File");
                }
            });
        }
    }
}
