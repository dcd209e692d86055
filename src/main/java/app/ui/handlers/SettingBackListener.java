package app.ui.handlers;

import android.view.View;

import com.alrerel.converter.Activity.SettingActivity;

public final class SettingBackListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Gives the on-screen back button the same behavior as the system back key.
        activity.onBackPressed();
    }
}
