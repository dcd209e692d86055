/*
 * Shares a plain-text link to this app's store page through the system send flow.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.alrerel.converter.Activity.SettingActivity;

import app.util.Strings;

import java.util.Objects;

public final class ShareAppListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ShareAppListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // NEW_DOCUMENT lets the share target open as its own entry in recents rather than inside
        // this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The link is built from getPackageName(), so it follows whatever application id the build
        // uses.
        intent.putExtra("android.intent.extra.TEXT", Strings.create("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
        activity.startActivity(intent);
    }
}
