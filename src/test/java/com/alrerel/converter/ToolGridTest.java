/*
 * Drives MainActivity's grid of 7 tool cells. Each cell shows its title and icon and opens its
 * screen. The video list shows the clips from Media's MediaStore and hands the tapped clip's path
 * to each video tool in "iPath". When opened with which=merge, it instead returns the path as a
 * result. The helpers read RecyclerView rows by adapter position and build activities through to
 * the resumed state. Static app state (the ad counter, the scanned video list and
 * InterstitialAd.fill) outlives each test, so reset puts it back afterwards.
 */
package com.alrerel.converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.text.format.Formatter;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.Activity.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.*;

import app.state.ConvertState;

@RunWith(RobolectricTestRunner.class)
public class ToolGridTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        ConvertState.adCounter = 0;
        SplashActivity.scannedVideos = new ArrayList<>();
        InterstitialAd.fill = false;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so asking
     * for a missing row throws NullPointerException here.
     */
    static View row(Activity a, int id, int i) {
        return ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    // Counter 1: no ad.
    static Intent tap(MainActivity main, int i) {
        ConvertState.adCounter = 1;
        row(main, R.id.rvAction, i).performClick();
        // The returned Intent is removed from the shadow's queue; the result is null if the tap
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridOpensEachTool() {
        MainActivity main = open(MainActivity.class, null);
        String[] titles = main.getResources().getStringArray(R.array.text);
        Class<?> v = VideoListActivity.class;
        // Cells 0 to 3 all open the video list, and the tool they lead to is told apart later,
        // when a clip is picked.
        Class<?>[] opens = {v, v, v, v, GifListActivity.class, AudioListActivity.class, AudioMergerActivity.class};
        // getChildCount counts only the cells that are laid out, so this also checks that all 7
        // fit at once.
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.rvAction)).getChildCount());
        for (int i = 0; i < 7; i++) {
            View cell = row(main, R.id.rvAction, i);
            assertEquals(titles[i], text(cell, R.id.txtAction));
            assertNotNull(((ImageView) cell.findViewById(R.id.ivAction)).getDrawable());
            Intent next = tap(main, i);
            assertEquals(opens[i].getName(), cls(next));
            // Only cell 5, the audio list, carries a "from" extra, and its value is "AUDIOCUT".
            assertEquals(i == 5 ? "AUDIOCUT" : null, next.getStringExtra("from"));
        }

        // No videos: the plain message; back leaves.
        Activity videos = open(VideoListActivity.class, tap(main, 0));
        // No MediaStore is installed in this test, so the list is empty and its no-video message
        // shows.
        assertTrue(videos.findViewById(R.id.txtNoVideo).isShown());
        videos.findViewById(R.id.ivBack).performClick();
        assertTrue(videos.isFinishing());
        main.findViewById(R.id.ivBack).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void videoListOpensTool() throws Exception {
        // installMediaStore empties the clip lists first, so only the two clips made next are
        // listed: a.mp4 at 3 s and b.mp4 at 5 s.
        Media.installMediaStore();
        File d = tmp.getRoot();
        File[] f = {Media.video(d, "a.mp4", 3, "320x240"), Media.video(d, "b.mp4", 5, "160x120")};
        MainActivity main = open(MainActivity.class, null);
        // Waits for onCreate's scan and the one onResume starts.
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the countdown runs only after the
        // scans queued before it have finished; the wait is capped at 60 s.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));

        Class<?>[] tools = {ExtarctImageActivity.class, VideoMotionActivity.class, VideoResizeActivity.class, VideoMergeActivity.class};
        for (int i = 0; i < 4; i++) {
            Activity list = open(VideoListActivity.class, tap(main, i));
            assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvVideo)).getChildCount());
            for (int r = 0; r < 2; r++) {
                View row = row(list, R.id.rvVideo, r);
                // Titles are the file names without the extension, and durations are shown as
                // mm:ss; for example 5000 ms gives "00:05".
                assertEquals(r == 0 ? "a" : "b", text(row, R.id.txtTitle));
                assertEquals(r == 0 ? "00:03" : "00:05", text(row, R.id.txtDuration));
                // The expected size comes from the same Formatter call on the file's byte length,
                // so the check holds whatever the locale's number format is.
                assertEquals(Formatter.formatFileSize(list, f[r].length()), text(row, R.id.txtSize));
            }
            row(list, R.id.rvVideo, 1).performClick();
            Intent tool = shadowOf(list).getNextStartedActivity();
            assertEquals(tools[i].getName(), cls(tool));
            // The second row was tapped, so each tool must receive b.mp4's path.
            assertEquals(f[1].getPath(), tool.getStringExtra("iPath"));
        }

        // Picking for the merge screen hands the path back.
        Activity picker = open(VideoListActivity.class, new Intent().putExtra("which", "merge"));
        row(picker, R.id.rvVideo, 0).performClick();
        // The picker answers with RESULT_OK and finishes instead of starting a tool.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(f[0].getPath(), shadowOf(picker).getResultIntent().getStringExtra("iPath"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void actionOpensAfterAd() {
        for (boolean fill : new boolean[]{true, false}) {
            InterstitialAd.fill = fill;
            // Counter 0, unlike tap's 1, lets the ad step run; the loop checks that the merger
            // opens both when the ad fills and when it does not.
            ConvertState.adCounter = 0;
            MainActivity main = open(MainActivity.class, null);
            row(main, R.id.rvAction, 6).performClick();
            // Idling runs the posted callbacks of the ad step before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AudioMergerActivity.class.getName(), cls(shadowOf(main).getNextStartedActivity()));
        }
    }
}
