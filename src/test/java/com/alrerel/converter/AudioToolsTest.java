/*
 * Robolectric tests that drive the audio list, cutter and merger screens through taps and sheets,
 * then check the files written through the Media helper. Each test builds its own clips in a
 * temporary folder. Static state is set in direct and undone in reset, so every test starts from
 * the same counter and poller state. start and tapRow open screens and let posted work run; saved
 * reads the save screen's intent to find the output file.
 */
package com.alrerel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.Activity.AudioCutActivity;
import com.alrerel.converter.Activity.AudioListActivity;
import com.alrerel.converter.Activity.AudioMergerActivity;
import com.alrerel.converter.Activity.MainActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.state.ConvertState;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {
    /**
     * Holds the generated clips and is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void direct() {
        // ConvertState.adCounter is static, so reset must put it back to 0 after each test.
        ConvertState.adCounter = 1;
        Media.installMediaStore();
        // Posted with a 250 ms delay; reset removes it so it does not run into the next test.
        MainActivity.uiHandler.postDelayed(MainActivity.uiPoller, 250);
    }

    @After
    public void reset() {
        ConvertState.adCounter = 0;
        MainActivity.uiHandler.removeCallbacks(MainActivity.uiPoller);
    }

    /**
     * Checks that the next screen is SaveVideoActivity with Save set to "mp3" and returns the file
     * named in the OutPut extra.
     */
    private static File saved(Activity activity) throws Exception {
        Intent save = Media.next(activity);
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("mp3", save.getStringExtra("Save"));
        return new File(save.getStringExtra("OutPut"));
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper for 100
     * ms then runs what onCreate posted.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * Clicks the row-th child of the RecyclerView, so the row must already be laid out.
     */
    private static AudioListActivity tapRow(Intent intent, int row) {
        AudioListActivity list = start(AudioListActivity.class, intent);
        ((RecyclerView) list.findViewById(R.id.rvAudio)).getChildAt(row).performClick();
        return list;
    }

    @Test
    public void listOpensCutterThatLoadsSelectsRenamesAndCuts() throws Exception {
        File tone = Media.audio(tmp.getRoot(), "tone.mp3", 2);
        // With "from" set to AUDIOCUT, the list opens the cutter and passes the tapped file as
        // iPath.
        AudioListActivity list = tapRow(new Intent().putExtra("from", "AUDIOCUT"), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioCutActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tone.getPath(), open.getStringExtra("iPath"));
        AudioCutActivity cut = start(AudioCutActivity.class, open);
        assertEquals("tone", cut.titleText.getText().toString());
        // Loading is finished once the wave has a length and the progress dialog is closed.
        assertTrue(Media.waitFor(() -> cut.waveView.getMaxPosition() > 0 && !cut.progressDialog.isShowing()));
        // The end marker starts at the clip's end, within one pixel.
        assertEquals(cut.waveView.convertToX(2), cut.maxX, 1);
        assertTrue(cut.timeText.getText().toString().startsWith("Start 0.00 s"));

        // A touch at a quarter of the width moves the start to 0.5 s, at three quarters the end to 1.5 s
        for (float x : new float[]{cut.waveView.getWidth() / 4f, cut.waveView.getWidth() * 3 / 4f}) {
            cut.waveView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        }
        // The start must match exactly; the end is allowed one pixel of rounding.
        assertEquals(cut.waveView.convertToX(0.5), cut.startX);
        assertEquals(cut.waveView.convertToX(1.5), cut.maxX, 1);

        // Saving the rename sheet changes the title, and the cut file then takes that name,
        // clip.mp3.
        cut.findViewById(R.id.ivEditName).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edRename)).setText("clip");
        sheet.findViewById(R.id.lSaveRename).performClick();
        assertEquals("clip", cut.titleText.getText().toString());

        cut.findViewById(R.id.btnCut).performClick();
        File out = saved(cut);
        assertEquals("clip.mp3", out.getName());
        // Cutting from 0.5 s to 1.5 s should leave 1000 ms, allowed to be off by 60 ms.
        assertEquals(1000, Media.durationMs(out), 60);
    }

    @Test
    public void emptyListBadExtensionAndCancelledLoad() throws Exception {
        // No clip exists yet in this test, so the list shows its empty message.
        assertEquals(View.VISIBLE, start(AudioListActivity.class, new Intent()).findViewById(R.id.txtNoAudio).getVisibility());

        // Real audio, but in a container the cutter does not read
        File bad = Media.audio(tmp.getRoot(), "tone.mkv", 1);
        // A file the cutter cannot read closes the dialog, leaves the wave empty and keeps the
        // screen open.
        AudioCutActivity cut = start(AudioCutActivity.class, new Intent().putExtra("iPath", bad.getPath()));
        assertTrue(Media.waitFor(() -> !cut.progressDialog.isShowing()));
        assertEquals(0, cut.waveView.getMaxPosition());
        assertFalse(cut.isFinishing());

        // A named pipe holds ffmpeg until the dialog is cancelled
        File pipe = new File(tmp.getRoot(), "pipe.wav");
        // Needs a host with mkfifo. A reader of the pipe waits until something is written to it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        AudioCutActivity loading = start(AudioCutActivity.class, new Intent().putExtra("iPath", pipe.getPath()));
        // The cancel happens while ffmpeg is still waiting on the pipe.
        loading.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the pipe for writing blocks until ffmpeg has it open; the copied tone then lets
        // ffmpeg return, and the cancelled screen finishes.
        try (FileOutputStream in = new FileOutputStream(pipe)) {
            Files.copy(Media.audio(tmp.getRoot(), "tone.wav", 2).toPath(), in);
        }
        assertTrue(Media.waitFor(loading::isFinishing));
    }

    @Test
    public void mergerJoinsPickedClipsInOrder() throws Exception {
        // One second of mp3 and two seconds of wav, so the merger has to join different
        // containers.
        File[] clips = {Media.audio(tmp.getRoot(), "a.mp3", 1), Media.audio(tmp.getRoot(), "b.wav", 2)};
        AudioMergerActivity merger = start(AudioMergerActivity.class, new Intent());
        for (int i = 0; i < clips.length; i++) {
            // On the first pass no file has been added and on the second only one, so both times
            // merge is refused with the toast.
            merger.findViewById(R.id.btnMerge).performClick();
            assertEquals("Add two or more audio files", ShadowToast.getTextOfLatestToast());
            merger.findViewById(R.id.btnAdd).performClick();
            Intent pick = shadowOf(merger).getNextStartedActivity();
            AudioListActivity list = tapRow(pick, i);
            assertTrue(list.isFinishing());
            // The list's result is handed back by hand, as the merger and the list are built
            // separately.
            shadowOf(merger).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            // The adapter keeps the picked files in the order they were picked.
            assertEquals(clips[i].getName(), merger.adapter.getItem(i));
        }
        merger.findViewById(R.id.btnMerge).performClick();
        // About 3000 ms in total, allowed to be off by 100 ms.
        assertEquals(Media.durationMs(clips[0]) + Media.durationMs(clips[1]), Media.durationMs(saved(merger)), 100);
    }
}
