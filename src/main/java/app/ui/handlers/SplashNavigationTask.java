/*
 * Routes the splash screen onward and then finishes the splash. It goes to the permission screen
 * when write-storage access is missing and to the dashboard otherwise.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alrerel.converter.Activity.DashboardActivity;
import com.alrerel.converter.Activity.PermissionActivity;
import com.alrerel.converter.Activity.SplashActivity;

import java.util.Objects;

public final class SplashNavigationTask implements Runnable  {
    public final SplashActivity activity;

    public SplashNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        boolean needsPermission = true;
        // Below API 23 (M), storage permission is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            needsPermission = false;
        }
        // Stays true only on API 23 or later without the grant.
        if (needsPermission) {
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        } else {
            activity.startActivity(new Intent(activity, DashboardActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        activity.finish();
    }
}
