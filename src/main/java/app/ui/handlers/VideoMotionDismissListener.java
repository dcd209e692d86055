/*
 * Closes the given bottom sheet on click if it is still showing. With a null or already hidden
 * sheet the click does nothing.
 */
package app.ui.handlers;

import android.view.View;

import com.alrerel.converter.Activity.VideoMotionActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VideoMotionDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public VideoMotionDismissListener(VideoMotionActivity activity, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
