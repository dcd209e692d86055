/*
 * Click handler that makes a view act as the GIF list screen's back button by forwarding each
 * click to its back press.
 */
package app.ui.handlers;

import android.view.View;

import com.alrerel.converter.Activity.GifListActivity;

public final class GifBackListener implements View.OnClickListener {
    public final GifListActivity activity;

    public GifBackListener(GifListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
