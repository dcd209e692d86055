package com.alrerel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrerel.converter.Activity.GifListActivity;
import com.alrerel.converter.Activity.SaveVideoActivity;
import com.alrerel.converter.Activity.SplashActivity;
import com.alrerel.converter.Activity.VideoListActivity;
import com.alrerel.converter.Activity.VideoMergeActivity;
import com.alrerel.converter.Activity.VideoMotionActivity;
import com.alrerel.converter.Activity.VideoResizeActivity;
import com.alrerel.converter.Activity.VideoToolActivity;

import app.data.model.VideoItem;
import app.state.ConvertState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void direct() {
        ConvertState.adCounter = 1;
    }

    @After
    public void reset() {
        ConvertState.adCounter = 0;
        SplashActivity.scannedVideos = new ArrayList<>();
    }

    /** Opens the tool on the clip; a user drag on its seek bar must seek the player. */
    private static <T extends VideoToolActivity> T open(Class<T> tool, File clip) throws Exception {
        T activity = Robolectric.buildActivity(tool, new Intent().putExtra("iPath", clip.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The seek bar's range is the clip's duration in milliseconds; for example a 4 s clip
        // gives 4000. The shadow player knows that duration because Media.known registered it when
        // the clip was made.
        assertEquals(Media.durationMs(clip), activity.seekBar.getMax());
        // Passing true for fromUser stands for a drag by the user; 500 is a position in
        // milliseconds.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 500, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag must have moved the player to 500 ms.
        assertEquals(500, activity.mediaPlayer.getCurrentPosition());
        return activity;
    }

    /** Taps the view and waits for the screen the finished run opens; returns its output file. */
    private static File run(Activity activity, View tap, String save) throws Exception {
        tap.performClick();
        // Media.next waits up to 60 s; if nothing was started it returns null, and the next line
        // throws NullPointerException.
        Intent next = Media.next(activity);
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        // "Save" holds the output kind, "mp4" for the video tools and "GIF" for the GIF list.
        assertEquals(save, next.getStringExtra("Save"));
        return new File(next.getStringExtra("OutPut"));
    }

    private static String size(File video) throws Exception {
        // Prints "width,height" for each stream; the clips made by Media have only a video stream,
        // so the result is one line such as "320,240".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath()).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    private static void rename(VideoToolActivity tool, String name) {
        tool.findViewById(R.id.btnRename).performClick();
        // The rename sheet is taken as the latest dialog shown; the saved name then becomes the
        // output's base name, for example "fast" gives fast.mp4.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edRename)).setText(name);
        sheet.findViewById(R.id.lSaveRename).performClick();
    }

    @Test
    public void doubleSpeedHalvesTheDuration() throws Exception {
        VideoMotionActivity speed = open(VideoMotionActivity.class, Media.video(dir.getRoot(), "a.mp4", 4, "320x240"));
        rename(speed, "fast");
        // Spinner option 1 must double the speed: the 4 s clip should come out at about 2000 ms,
        // within 300 ms.
        speed.optionSpinner.setSelection(1);
        File out = run(speed, speed.convertButton, "mp4");
        assertEquals("fast.mp4", out.getName());
        assertEquals(2000, Media.durationMs(out), 300);
    }

    @Test
    public void resizeGivesTheChosenSize() throws Exception {
        VideoResizeActivity resize = open(VideoResizeActivity.class, Media.video(dir.getRoot(), "a.mp4", 1, "320x240"));
        // Option 1 must scale the 320x240 clip up to 640x480.
        resize.optionSpinner.setSelection(1);
        assertEquals("640,480", size(run(resize, resize.convertButton, "mp4")));
    }

    @Test
    public void mergeOfTwoSizesLastsTheirSum() throws Exception {
        File first = Media.video(dir.getRoot(), "a.mp4", 2, "320x240");
        File second = Media.video(dir.getRoot(), "b.mp4", 1, "160x90");
        // Media registers only the duration, so the first clip's width and height are added by
        // hand; the merged output keeps this 320x240 size.
        ShadowMediaMetadataRetriever.addMetadata(first.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(first.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        VideoMergeActivity merge = open(VideoMergeActivity.class, first);
        merge.convertButton.performClick();
        // With one video there is nothing to merge, so convert must not show ffmpegRunner's
        // progress sheet.
        assertFalse("one video is no merge", merge.ffmpegRunner.bottomSheet.isShowing());

        merge.findViewById(R.id.btnAddVideo).performClick();
        Intent pick = shadowOf(merge).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("merge", pick.getStringExtra("which"));
        // Delivers the picker's result as if the video list had returned b.mp4's path.
        shadowOf(merge).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("iPath", second.getPath()));
        // The list shows each file name followed by a newline, in the order the files were added.
        assertEquals("a.mp4\nb.mp4\n", merge.videoListView.getText().toString());
        rename(merge, "both");

        File out = run(merge, merge.convertButton, "mp4");
        assertEquals("both.mp4", out.getName());
        // The 2 s and 1 s clips must add up to about 3000 ms, within 250 ms.
        assertEquals(3000, Media.durationMs(out), 250);
        assertEquals("320,240", size(out));
    }

    @Test
    public void gifTapWritesAGif() throws Exception {
        VideoItem item = new VideoItem();
        item.path = Media.video(dir.getRoot(), "a.mp4", 1, "320x240").getPath();
        // The GIF list shows SplashActivity.scannedVideos rather than querying the MediaStore, so
        // the clip is put there directly.
        SplashActivity.scannedVideos = new ArrayList<>(List.of(item));
        GifListActivity gifs = Robolectric.buildActivity(GifListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File out = run(gifs, gifs.gifRecyclerView.getChildAt(0), "GIF");
        // A GIF file starts with "GIF87a" or "GIF89a", so its first four bytes are checked against
        // "GIF8".
        assertEquals("GIF8", new String(Files.readAllBytes(out.toPath()), 0, 4));
        ShadowMediaMetadataRetriever.reset(); // a video of unknown duration converts too
        assertEquals("GIF8", new String(Files.readAllBytes(run(gifs, gifs.gifRecyclerView.getChildAt(0), "GIF").toPath()), 0, 4));
    }
}
