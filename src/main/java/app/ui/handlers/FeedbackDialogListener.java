/*
 * On each click, builds and shows a new suggestions sheet. It inflates the contact layout,
 * retitles it, and wires the send button to SuggestionEmailListener with the sheet's message
 * field.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrerel.converter.Activity.SettingActivity;
import com.alrerel.converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class FeedbackDialogListener implements View.OnClickListener {
    public final SettingActivity activity;

    public FeedbackDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // Inflated with no parent because the sheet dialog becomes the container through
        // setContentView.
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.contactus_dialog, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(sheetView);
        ((TextView) sheetView.findViewById(R.id.textTitle)).setText("Suggestions");
        // The message field is passed as a view, so its text is read when Send is pressed, not
        // when the sheet opens.
        sheetView.findViewById(R.id.txtSend).setOnClickListener(new SuggestionEmailListener(activity, sheetView.findViewById(R.id.edtMsg)));
        bottomSheetDialog.show();
    }
}
