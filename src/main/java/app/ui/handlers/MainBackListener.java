/*
 * Click handler that forwards each click on the main screen's back view to that activity's back
 * press.
 */
package app.ui.handlers;

import android.view.View;

import com.alrerel.converter.Activity.MainActivity;

public final class MainBackListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
