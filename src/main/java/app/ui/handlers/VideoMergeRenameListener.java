/*
 * Sets the merge output name view from the text typed in a bottom sheet and then closes the sheet.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.alrerel.converter.Activity.VideoMergeActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VideoMergeRenameListener implements View.OnClickListener {
    public final VideoMergeActivity activity;
    public final EditText text;
    public final BottomSheetDialog dialog;

    public VideoMergeRenameListener(VideoMergeActivity activity, EditText text, BottomSheetDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = text.getText().toString();
        // Whitespace-only input leaves the current name. Accepted text is stored untrimmed, so "
        // clip " keeps its spaces.
        if (!name.trim().isEmpty()) {
            activity.outputNameView.setText(name);
        }
        // Dismisses in both cases, and the null check lets the listener be built without a sheet.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
