/*
 * Launches the app's launcher activity and follows the chain of activities it starts, building
 * each one from the Intent the previous one started. After each build the main looper is idled for
 * 3 s so delayed starts fire. The loop ends when nothing more is started, or at an Intent that
 * names no component, which is a request to the system whose action is printed. The activity the
 * chain ends on then has its visible texts printed by a depth-first walk of its view tree.
 */
package com.alrerel.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would: launches the manifest's launcher activity, runs the main
 * looper, builds each activity the app starts in turn and prints the screen it rests on.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws ClassCastException if the started component is not an Activity, so
            // a started service or other class fails the run here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started " + type.getSimpleName());
            // Without this idle, work posted with a delay (such as a splash screen's timed start)
            // would not run, and getNextStartedActivity would find nothing.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            // getNextStartedActivity removes the Intent it returns, so each start is followed only
            // once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent != null) {
            System.out.println("it asks the system: " + intent.getAction());
        }
        System.out.println("The app rests on " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only shown TextViews with non-empty text print; buttons and edit fields are TextViews
        // too, so their labels appear as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the output follows the layout's order from top
        // to bottom of the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
