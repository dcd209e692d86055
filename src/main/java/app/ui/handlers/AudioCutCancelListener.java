/*
 * Clears the activity's isLoading flag when the loading dialog is cancelled. The progress listener
 * returns that flag to the loader, and the loader thread checks it before showing the waveform.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.alrerel.converter.Activity.AudioCutActivity;

public class AudioCutCancelListener implements DialogInterface.OnCancelListener {
    public final AudioCutActivity activity;

    public AudioCutCancelListener(AudioCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isLoading = false;
    }
}
