/*
 * Robolectric tests of the extract screen and the ConvertController it owns: extraction after an
 * ad, extraction with an unknown duration, a failed run, a cancelled run, and saving and sharing a
 * converted file. Each test opens the extract screen on a three-second 320x240 clip through
 * extractScreen. The counters, the cancel flag, the fill switch and the UI poller are static, so
 * reset restores all of them after every test.
 */
package com.alrerel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alrerel.converter.Activity.ExtarctImageActivity;
import com.alrerel.converter.Activity.MainActivity;
import com.alrerel.converter.Activity.PreviewFrameActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.state.ConvertState;
import video.convert.ConvertController;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        ConvertState.adCounter = 0;
        ConvertState.cancelFlag = 0;
        InterstitialAd.fill = false;
        MainActivity.uiHandler.removeCallbacks(MainActivity.uiPoller);
    }

    /**
     * A three-second clip, so extracting one image a second gives three files.
     */
    private ExtarctImageActivity extractScreen() throws Exception {
        File clip = Media.video(tmp.getRoot(), "a.mp4", 3, "320x240");
        // The UI poller runs as the tool grid below starts it
        MainActivity.uiHandler.postDelayed(MainActivity.uiPoller, 250);
        return Robolectric.buildActivity(ExtarctImageActivity.class, new Intent().putExtra("iPath", clip.getPath())).setup().get();
    }

    @Test
    public void extractAfterAdShowsOneImageASecond() throws Exception {
        ExtarctImageActivity extract = extractScreen();
        InterstitialAd.fill = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps in the first second are dropped
        // The tap comes after the first second, so it is not dropped.
        extract.extractButton.performClick();
        Intent intent = Media.next(extract);
        assertEquals(PreviewFrameActivity.class.getName(), intent.getComponent().getClassName());
        // The counter is left at 1 after the ad has run.
        assertEquals(1, ConvertState.adCounter);
        assertEquals("100%", extract.ffmpegRunner.percentageText.getText().toString());
        // One image for each second of the three-second clip.
        assertEquals(3, new File(intent.getStringExtra("pathOfFolder")).list().length);

        PreviewFrameActivity preview = Robolectric.buildActivity(PreviewFrameActivity.class, intent).setup().get();
        assertEquals(3, ((GridView) preview.findViewById(R.id.gvImages)).getAdapter().getCount());
        // Numbering starts at 001 with three digits.
        assertEquals("IMG_001.jpg", preview.images[0].getName());
        assertEquals(View.GONE, preview.findViewById(R.id.txtNoImage).getVisibility());
        preview.findViewById(R.id.ivBack).performClick();
        assertTrue(preview.isFinishing());

        // A folder with no images makes the preview show its empty message.
        intent.putExtra("pathOfFolder", tmp.newFolder().getPath());
        preview = Robolectric.buildActivity(PreviewFrameActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.txtNoImage).getVisibility());
    }

    @Test
    public void extractOfAVideoWithUnknownDurationStillRuns() throws Exception {
        ExtarctImageActivity extract = extractScreen();
        // Clears the metadata the retriever shadow holds, so the duration is unknown; extraction
        // must still write all three frames.
        ShadowMediaMetadataRetriever.reset();
        ConvertState.adCounter = 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        extract.extractButton.performClick();
        Intent intent = Media.next(extract);
        assertEquals(3, new File(intent.getStringExtra("pathOfFolder")).list().length);
    }

    @Test
    public void failureOnlyClosesSheetAndCancelStopsRun() throws Exception {
        ExtarctImageActivity activity = extractScreen();
        ConvertController runner = activity.ffmpegRunner;
        ConvertState.adCounter = 1;
        // The same folder layout that outputFile builds under the app name.
        File out = new File(activity.getExternalFilesDir("Video Converter/VIDEO"), "b.mp4");
        // A missing input makes ffmpeg fail. The test then expects the sheet to close, no next
        // screen, the screen to stay open and the counter to stay at 1.
        runner.executeCommand(new String[]{"-i", "none.mp4", out.getPath()}, "Video", 3000, out.getPath());
        Media.waitFor(() -> !runner.bottomSheet.isShowing());
        assertFalse(runner.bottomSheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(1, ConvertState.adCounter);

        // 60 s at real speed: the percent moves while it runs, cancel ends it
        String[] slow = {"-re", "-f", "lavfi", "-i", "testsrc=duration=60", out.getPath()};
        runner.executeCommand(slow, "Video", 60000, out.getPath());
        // Waits until output has started and the percentage has moved off 0%.
        Media.waitFor(() -> out.exists() && !runner.percentageText.getText().toString().equals("0%"));
        assertTrue(runner.progressBar.getProgress() > 0);
        // ffmpeg runs as a child process of the test JVM.
        assertTrue(ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive));
        // A cancel must delete the partial output, close the sheet, finish the screen and end the
        // child process, without opening another screen.
        runner.cancelCard.performClick();
        assertFalse(out.exists());
        assertFalse(runner.bottomSheet.isShowing());
        assertTrue(activity.isFinishing());
        Media.waitFor(() -> ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
        assertTrue(ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void convertedVideoIsSavedAndShared() throws Exception {
        ExtarctImageActivity activity = extractScreen();
        ConvertState.adCounter = 1;
        File out = new File(activity.getExternalFilesDir("Video Converter/VIDEO"), "small.mp4");
        // Scales the three-second clip down to 160x120.
        String[] cmd = {"-i", activity.inputPath, "-s", "160x120", out.getPath()};
        activity.ffmpegRunner.executeCommand(cmd, "Video", 3000, out.getPath());
        Intent intent = Media.next(activity);
        // Save set to "mp4" makes the save screen show the video player.
        assertEquals("mp4", intent.getStringExtra("Save"));
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, save.findViewById(R.id.videoView).getVisibility());

        save.findViewById(R.id.btnSave).performClick();
        File saved = new File(SaveVideoActivity.creationsFolder(save), "small.mp4");
        // Saving copies the file into the creations folder byte for byte, so the lengths match.
        assertEquals(out.length(), saved.length());
        assertEquals("Saved to My Creations", ShadowToast.getTextOfLatestToast());

        save.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser, and the ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alrerel.converter.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/small.mp4"));

        // With Save set to "mp3", the player is hidden but the file name is still shown.
        intent.putExtra("Save", "mp3");
        save = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
        assertEquals(View.GONE, save.findViewById(R.id.videoView).getVisibility());
        assertEquals("small.mp4", ((TextView) save.findViewById(R.id.txtName)).getText().toString());
    }
}
