package app.ui.handlers;

import com.alrerel.converter.Activity.MainActivity;

/**
 * Runs when the interstitial shown from the tool grid is dismissed: opens the tapped action.
 */
public class MainNavigationTask extends d.h.b.b.a.k {
    public final MainActivity.NavigationOwner owner;

    public MainNavigationTask(MainActivity.NavigationOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.main.openAction(owner.main.pendingAction);
    }
}
