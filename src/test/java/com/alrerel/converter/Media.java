package com.alrerel.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.alrerel.converter.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Real media for tests, made with Debian's ffmpeg, and a MediaStore that lists it. Each file is
 * also made known to Robolectric's MediaMetadataRetriever and MediaPlayer, which read no files.
 */
public class Media extends ContentProvider {
    static final List<File> videos = new ArrayList<>();
    static final List<File> audios = new ArrayList<>();
    static final Map<File, Long> durations = new HashMap<>();

    /** Answers MediaStore queries with the files added since the last call. */
    public static void installMediaStore() {
        videos.clear();
        audios.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A test-pattern video, e.g. video(dir, "a.mp4", 3, "320x240"); listed in the MediaStore. */
    public static File video(File dir, String name, double seconds, String size) throws Exception {
        File file = make(new File(dir, name), "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=10", "-pix_fmt", "yuv420p");
        videos.add(file);
        return file;
    }

    /** A 440 Hz tone; listed in the MediaStore. */
    public static File audio(File dir, String name, double seconds) throws Exception {
        File file = make(new File(dir, name), "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
        audios.add(file);
        return file;
    }

    private static File make(File file, String... input) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        command.addAll(List.of(input));
        command.add(file.getPath());
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + file);
        }
        known(file);
        return file;
    }

    /** Makes a file's real duration known to MediaMetadataRetriever and MediaPlayer. */
    public static void known(File file) throws Exception {
        long ms = durationMs(file);
        durations.put(file, ms);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) ms, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())), info);
    }

    /** Lets time pass on the main looper until done (60 s at most); tells whether it came. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return done.getAsBoolean();
    }

    /** Runs MainActivity's UI poller, as the tool grid does, until the activity starts a screen; null if none. */
    public static Intent next(Activity activity) throws InterruptedException {
        MainActivity.uiHandler.postDelayed(MainActivity.uiPoller, 250);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The duration ffprobe reads, in milliseconds. */
    public static long durationMs(File file) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Math.round(Double.parseDouble(out) * 1000);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_display_name", "duration", "_data"});
        List<File> files = uri.getPath().contains("audio") ? audios : videos;
        for (File file : files) {
            String title = file.getName().replaceFirst("\\.[^.]*$", "");
            cursor.addRow(new Object[]{files.indexOf(file) + 1, title, file.getName(), durations.get(file), file.getPath()});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
