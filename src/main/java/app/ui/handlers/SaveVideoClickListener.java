package app.ui.handlers;

import android.view.View;

import com.alrerel.converter.Activity.SaveVideoActivity;

public final class SaveVideoClickListener implements View.OnClickListener  {
    public final SaveVideoActivity activity;

    public SaveVideoClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This saves whatever outputPath holds when clicked, not what it held when the listener
        // was created.
        activity.saveFile(activity.outputPath);
    }
}
