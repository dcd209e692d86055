/*
 * Robolectric tests of the dashboard's cards and their ad cadence, the exit sheet behind back, the
 * settings screen's share, rate and suggestion intents, and the creations list. open taps a view
 * and checks whether navigation waits on the looper, which is how a tap that shows an ad differs
 * from one that does not. ConvertState.adCounter and InterstitialAd.fill are static, so reset puts
 * them back after each test.
 */
package com.alrerel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrerel.converter.Activity.DashboardActivity;
import com.alrerel.converter.Activity.MainActivity;
import com.alrerel.converter.Activity.MyCreationActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;
import com.alrerel.converter.Activity.SettingActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.state.ConvertState;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @After
    public void reset() {
        ConvertState.adCounter = 0;
        InterstitialAd.fill = false;
    }

    /** Taps the view; an ad tap navigates only once the looper runs the ad callbacks. */
    private static String open(Activity activity, int id, boolean ad) {
        // Clicks the view with this id.
        activity.findViewById(id).performClick();
        assertEquals(ad, shadowOf(activity).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirScreensWithAnAdEveryThirdTap() {
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Taps 1 and 4 show the ad and taps 2 and 3 do not. That is the every-third-tap cadence,
        // and it leaves adCounter at 1.
        assertEquals(SettingActivity.class.getName(), open(dash, R.id.cardSetting, true));
        // The ad's progress dialog is closed once navigation has happened.
        assertFalse(dash.adProgressDialog.isShowing());
        assertEquals(MainActivity.class.getName(), open(dash, R.id.cardVideoMp3, false));
        assertEquals(MyCreationActivity.class.getName(), open(dash, R.id.cardMyCreation, false));
        assertEquals(MyCreationActivity.class.getName(), open(dash, R.id.cardMyCreation, true));
        assertEquals(1, ConvertState.adCounter);

        // With fill on and the counter back at 0, the next tap takes the ad path again.
        InterstitialAd.fill = true;
        ConvertState.adCounter = 0;
        assertEquals(MainActivity.class.getName(), open(dash, R.id.cardVideoMp3, true));
    }

    @Test
    public void backShowsTheExitSheetAfterTheAdCadence() {
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The first back waits for the looper before showing the exit sheet; the second back shows
        // it at once.
        dash.onBackPressed();
        assertFalse(dash.exitDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dash.exitDialog.isShowing());
        dash.cancelButton.performClick();
        assertFalse(dash.exitDialog.isShowing());
        dash.onBackPressed();
        assertTrue(dash.exitDialog.isShowing());
        // Exit finishes the dashboard.
        dash.exitButton.performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void settingsShareRateAndSuggest() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.txtShare).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's store page for its package.
        assertEquals("https://play.google.com/store/apps/details?id=com.alrerel.converter", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.txtRate).performClick();
        assertEquals(Uri.parse("market://details?id=com.alrerel.converter"), shadowOf(settings).getNextStartedActivity().getData());

        // The suggestion sheet sends a mail intent whose body is the typed text.
        settings.findViewById(R.id.txtSuggestion).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edtMsg)).setText("More formats");
        sheet.findViewById(R.id.txtSend).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals("test@test.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("More formats", mail.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void creationsListSavedFilesOrSayNone() throws Exception {
        MyCreationActivity empty = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With nothing in the creations folder, the empty message shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtEmpty).getVisibility());

        // One clip in the creations folder gives exactly one row, showing the file's name.
        File folder = SaveVideoActivity.creationsFolder(empty);
        folder.mkdirs();
        Media.video(folder, "clip.mp4", 1, "160x120");
        MyCreationActivity listed = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.GONE, listed.findViewById(R.id.txtEmpty).getVisibility());
        ListView list = listed.findViewById(R.id.lvCreations);
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", list.getItemAtPosition(0));
        listed.findViewById(R.id.ivBack).performClick();
        assertTrue(listed.isFinishing());
    }
}
