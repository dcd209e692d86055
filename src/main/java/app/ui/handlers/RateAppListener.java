/*
 * Opens this app's store listing by package name. It tries a market: URI first and falls back to
 * the https listing.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrerel.converter.Activity.SettingActivity;

import app.util.Strings;

import java.util.Objects;

public final class RateAppListener implements View.OnClickListener  {
    public final SettingActivity activity;

    public RateAppListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        try {
            // Throws, typically ActivityNotFoundException, when no installed app handles market:
            // URIs. The catch then opens the https listing, usually in a browser.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception unused) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Strings.create("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        }
    }
}
