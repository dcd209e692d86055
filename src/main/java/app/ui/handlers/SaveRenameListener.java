/*
 * Save button of the rename sheet on the image-extract screen: copies the typed name into the
 * output name field, then closes the sheet.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrerel.converter.Activity.ExtarctImageActivity;

public class SaveRenameListener implements View.OnClickListener {
    public final ExtarctImageActivity activity;
    public final EditText text;
    public final BottomSheetDialog dialog;

    public SaveRenameListener(ExtarctImageActivity activity, EditText text, BottomSheetDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = text.getText().toString();
        // A blank or whitespace-only entry keeps the previous name, yet the sheet still closes.
        if (!name.trim().isEmpty()) {
            activity.outputNameInput.setText(name);
        }
        // The dialog may be null or already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
