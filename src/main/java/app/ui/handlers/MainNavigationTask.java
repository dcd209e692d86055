package app.ui.handlers;

import com.alrerel.converter.Activity.MainActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs when the interstitial shown from the tool grid is dismissed: opens the tapped action.
 */
public class MainNavigationTask extends FullScreenContentCallback {
    public final MainActivity.NavigationOwner owner;

    public MainNavigationTask(MainActivity.NavigationOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.main.openAction(owner.main.pendingAction);
    }
}
