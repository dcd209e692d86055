/*
 * Applies the name typed in a bottom sheet to the activity's title view and then closes the sheet.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.alrerel.converter.Activity.AudioCutActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AudioCutRenameListener implements View.OnClickListener {
    public final AudioCutActivity activity;
    public final EditText text;
    public final BottomSheetDialog dialog;

    public AudioCutRenameListener(AudioCutActivity activity, EditText text, BottomSheetDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = text.getText().toString();
        // Blank or whitespace-only input keeps the current title. Accepted input is set untrimmed,
        // so " song " keeps its spaces.
        if (!name.trim().isEmpty()) {
            activity.titleText.setText(name);
        }
        // The sheet is dismissed whether or not the name was accepted, and a null dialog is
        // tolerated.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
