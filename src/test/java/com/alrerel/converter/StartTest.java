/*
 * Checks where the splash screen leads. With PermissionActivity.PERMISSIONS granted it goes
 * straight to DashboardActivity; without them it goes to PermissionActivity. That screen stays
 * open when the request comes back denied, and it moves to the dashboard and finishes once Allow
 * is tapped and the result comes back granted. afterSplash builds SplashActivity, lets 3 s pass on
 * the main looper so its delayed step runs, and returns the class name of the screen it started.
 */
package com.alrerel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.alrerel.converter.Activity.DashboardActivity;
import com.alrerel.converter.Activity.PermissionActivity;
import com.alrerel.converter.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static String afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The splash must have finished itself, so back does not return to it.
        assertTrue(splash.isFinishing());
        // This throws NullPointerException if the splash started nothing within the 3 s.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedStartOpensDashboard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.PERMISSIONS);
        assertEquals(DashboardActivity.class.getName(), afterSplash());
    }

    @Test
    public void deniedStartAsksUntilGranted() {
        // No permissions are granted in this test, so the splash routes to the permission screen.
        assertEquals(PermissionActivity.class.getName(), afterSplash());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // There is one denied entry per permission; the test reads PERMISSIONS[1], so it relies on
        // the array holding at least two.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        permission.onRequestPermissionsResult(1, PermissionActivity.PERMISSIONS, denied);
        // On a denial the screen must stay open, so the user can be asked again.
        assertFalse(permission.isFinishing());

        // Any start queued before this point is cleared, so the check after the grant sees only
        // what the granted result starts.
        shadowOf(permission).clearNextStartedActivities();
        permission.findViewById(R.id.btnAllow).performClick();
        // Tapping Allow must issue a new permission request, and its second requested permission
        // is compared with the array's second entry.
        assertEquals(PermissionActivity.PERMISSIONS[1], shadowOf(permission).getLastRequestedPermission().requestedPermissions[1]);
        // The grant is made in the shadow application before the result is delivered, so the
        // granted state and the delivered result agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        permission.onRequestPermissionsResult(1, PermissionActivity.PERMISSIONS, granted);
        assertEquals(DashboardActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        // After moving on, the permission screen finishes, so back does not return to it.
        assertTrue(permission.isFinishing());
    }
}
