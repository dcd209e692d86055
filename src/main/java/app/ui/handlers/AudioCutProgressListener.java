/*
 * Pushes load progress into the activity's progress dialog, throttled by the shared
 * lastProgressUpdate timestamp. It also hands isLoading back to the loader so that a cancel
 * reaches it.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import com.alrerel.converter.Activity.AudioCutActivity;

import app.audio.SoundFileUtils;

public class AudioCutProgressListener implements SoundFileUtils.ProgressListener {
    public final AudioCutActivity activity;

    public AudioCutProgressListener(AudioCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double progress) {
        long currentTime = System.currentTimeMillis();
        // Updates the dialog at most once per 100 ms. Calls in between skip the dialog but still
        // return isLoading.
        if (currentTime - activity.lastProgressUpdate > 100) {
            ProgressDialog progressDialog = activity.progressDialog;
            // Progress is a fraction scaled to the dialog maximum, so 0.42 with a maximum of 100
            // sets 42.
            progressDialog.setProgress((int)(progressDialog.getMax() * progress));
            activity.lastProgressUpdate = currentTime;
        }
        return activity.isLoading;
    }
}
