/*
 * Wraps activity.updateDisplay() in a Runnable so it can be posted to a handler or view queue and
 * run later on that thread.
 */
package app.ui.handlers;

import com.alrerel.converter.Activity.AudioCutActivity;

public class AudioCutUpdateTask implements Runnable {
    public final AudioCutActivity activity;

    public AudioCutUpdateTask(AudioCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDisplay();
    }
}
