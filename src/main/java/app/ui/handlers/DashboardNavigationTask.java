/*
 * Opens the screen the dashboard queued once a full-screen ad is dismissed, so navigation waits
 * until the ad closes. pendingScreen selects the target, and the exit case shows a dialog instead
 * of starting an activity.
 */
package app.ui.handlers;

import android.content.Intent;

import com.alrerel.converter.Activity.DashboardActivity;
import com.alrerel.converter.Activity.MainActivity;
import com.alrerel.converter.Activity.MyCreationActivity;
import com.alrerel.converter.Activity.SettingActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class DashboardNavigationTask extends FullScreenContentCallback {
    public final DashboardActivity.NavigationOwner owner;

    public DashboardNavigationTask(DashboardActivity.NavigationOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent;
        // String.matches needs the whole string to match, so "CONVERT" opens MainActivity while
        // "convert" or any unknown value falls to the final branch.
        if (owner.dashboard.pendingScreen.matches("CONVERT")) {
            intent = new Intent(owner.dashboard, MainActivity.class);
        } else if (owner.dashboard.pendingScreen.matches("SETTING")) {
            intent = new Intent(owner.dashboard, SettingActivity.class);
        } else if (owner.dashboard.pendingScreen.matches("EXIT")) {
            // Returns early because the exit dialog replaces navigation and there is no intent to
            // start.
            owner.dashboard.showExitDialog();
            return;
        } else {
            intent = new Intent(owner.dashboard, MyCreationActivity.class);
        }
        owner.dashboard.startActivity(intent);
    }
}
