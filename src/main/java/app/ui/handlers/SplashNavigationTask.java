package app.ui.handlers;

import android.content.Intent;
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
        // Below API 23, storage permission is granted at install. From 23 on, 0 means
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            needsPermission = false;
        }
        if (needsPermission) {
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        } else {
            activity.startActivity(new Intent(activity, DashboardActivity.class));
        }
        // The splash screen finishes in both cases, so back never returns to it.
        activity.finish();
    }
}
