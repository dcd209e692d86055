/*
 * Shows the converter's action grid, built from three parallel string arrays, and routes a tapped
 * action to its screen. An interstitial ad comes first on every adInterval-th tap, counted through
 * the static ConvertState.adCounter. On creation it starts a background MediaStore scan that fills
 * SplashActivity.scannedVideos, and onResume repeats the scan when that list is empty. A static
 * queue of Callables is drained every 250 ms on a static Handler, so other threads can hand work
 * to it. The poller starts in onCreate and stops in onDestroy.
 */
package com.alrerel.converter.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.Signal;
import com.alrerel.converter.R;
import com.arthenica.smartexception.java.Exceptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapters.ActionAdapter;
import app.data.model.ActionItem;
import app.data.model.VideoItem;
import app.listeners.ActionClickListener;
import app.state.ConvertState;
import app.ui.handlers.MainBackListener;
import app.ui.handlers.MainNavigationTask;
import app.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MainActivity extends AppCompatActivity implements ActionClickListener {



    public ImageView backButton;
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    public VideoScanTask videoScanTask;
    public ConvertState adHelper;
    public ActionAdapter adapter;
    public RecyclerView actionRecycler;
    /**
     * Set by openAction only for actions routed to VideoListActivity. It is static, so it outlives
     * this instance.
     */
    public static String selectedAction;
    public ArrayList<ActionItem> actions = new ArrayList<>();

    public String[] titles;
    public String[] images;
    public String[] screenTypes;

    // 🔥 Ads
    public FrameLayout bannerContainer;
    public InterstitialAd interstitialAd;
    public ProgressDialog adProgressDialog;
    /**
     * Screen type of the last tapped action, read by the ad-load failure callback when it
     * finishes.
     */
    public String pendingAction;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);

        videoScanTask = new VideoScanTask();
        videoScanTask.execute(new String[]{"get"});

        adHelper = new ConvertState();
        actionRecycler = findViewById(R.id.rvAction);
        backButton = findViewById(R.id.ivBack);
        bannerContainer = findViewById(R.id.frameBanner);
        titles = getResources().getStringArray(R.array.text);
        images = getResources().getStringArray(R.array.image);
        screenTypes = getResources().getStringArray(R.array.screenType);
        backButton.setOnClickListener(new MainBackListener(this));

        // Item i takes titles[i], images[i] and screenTypes[i]. The image and screenType arrays
        // must therefore hold at least as many entries as titles, or the loop throws.
        for (int i = 0; i < titles.length; i++) {
            actions.add(new ActionItem(

                    screenTypes[i],
                    images[i],
                    titles[i]
            ));
        }
        adapter = new ActionAdapter(this, actions, this::onActionClick);
        actionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        actionRecycler.setAdapter(adapter);

        adHelper.loadBanner(this, bannerContainer);

        // Starts draining uiActionQueue 250 ms from now, after which uiPoller reposts itself.
        uiHandler.postDelayed(uiPoller, 250);

        List<String> cameraIds = Config.getSupportedCameraIds(this);
        if (cameraIds.size() == 0) {
            Log.d("VideoMp3", "No supported cameras found.");
        } else {

            for (String cameraId : cameraIds) {
                Log.d("VideoMp3", "Supported camera detected: " + cameraId);
            }
        }
        // SIGXCPU is not handled by the FFmpeg library, and FFmpeg logging is raised to debug
        // level.
        Config.ignoreSignal(Signal.SIGXCPU);
        Config.setLogLevel(Level.AV_LOG_DEBUG);
    }

    @Override
    public void onActionClick(int position) {
        // The failure callback reads pendingAction, and the direct path reads this local copy.
        // Both hold the same screen type.
        String systemAction = actions.get(position).screenType;
        pendingAction = actions.get(position).screenType;

        // This is the same static counter the dashboard uses, so taps on either screen move it
        // toward the next ad.
        if (ConvertState.adCounter == ConvertState.adInterval)
            ConvertState.adCounter = 0;
        if (ConvertState.adCounter == 0) {
            adProgressDialog = new ProgressDialog(this);
            adProgressDialog.setMessage("Ads is loading....");
            adProgressDialog.setCanceledOnTouchOutside(false);
            adProgressDialog.show();
            String adUnitId = MainActivity.this.getString(R.string.inter_id);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            InterstitialAd.load(MainActivity.this, adUnitId, new AdRequest(adRequestBuilder), new NavigationOwner() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (adProgressDialog != null && adProgressDialog.isShowing())
                        adProgressDialog.dismiss();
                    openAction(pendingAction);
                }

                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    if (adProgressDialog != null && adProgressDialog.isShowing())
                        adProgressDialog.dismiss();
                    interstitialAd = loadedAd;
                    Log.i("TAG", "onAdLoaded");
                    interstitialAd.show(MainActivity.this);
                    // Here this refers to the anonymous callback object, a NavigationOwner that holds the activity.
                    interstitialAd.setFullScreenContentCallback(new MainNavigationTask(this));
                }
            });

        }else {
            openAction(systemAction);
        }
        // Advanced when the load is requested, before either callback runs.
        ConvertState.adCounter++;


    }


    /**
     * The ad-load callback. MainNavigationTask reads the activity from it after the ad.
     */
    public abstract class NavigationOwner extends InterstitialAdLoadCallback {
        public final MainActivity main = MainActivity.this;
    }

    /**
     * Matching ignores case, so gifList and GIFLIST both open the GIF list. A null action opens
     * nothing. Any unmatched type is stored in selectedAction and opens the video list with
     * which=main.
     */
    public void openAction(String action) {
        if (action != null) {
            if (action.toUpperCase().equals("GIFLIST")) {
                Intent intent = new Intent(getApplicationContext(), GifListActivity.class);
                startActivity(intent);
            } else if (action.toUpperCase().equals("AUDIOCUT")) {
                Intent intent = new Intent(getApplicationContext(), AudioListActivity.class);
                intent.putExtra("from", "AUDIOCUT");
                startActivity(intent);
            } else if (action.toUpperCase().equals("AUDIOMERGE")) {
                Intent intent = new Intent(getApplicationContext(), AudioMergerActivity.class);
                startActivity(intent);

            }  else {
                selectedAction = action;
                Intent intent = new Intent(getApplicationContext(), VideoListActivity.class);
                intent.putExtra("which", "main");
                startActivity(intent);

            }


        }
    }

    // Registers the root package with the exception formatter used in the UI poller
    static {
        Exceptions.registerRootPackage("com.arthenica");
    }

    /**
     * Static and concurrent, so any thread may add work, and in this class only the poller removes
     * it.
     */
    public final static Queue<Callable<Object>> uiActionQueue = new ConcurrentLinkedQueue<>();
    /**
     * Created without a looper argument, so it binds to the looper of the thread that first loads
     * this class, and the poller runs there.
     */
    public final static Handler uiHandler = new Handler();

    /**
     * Polls until the queue returns null, running each action in turn. An exception from one
     * action is logged and the rest still run. The runnable then reposts itself, so it polls every
     * 250 ms until removed.
     */
    public final static Runnable uiPoller = new Runnable() {
        @Override
        public void run() {
            Callable<Object> action = null;
            do {
                action = uiActionQueue.poll();
                if (action != null) {
                    try {
                        action.call();
                    } catch (Exception e) {
                        Log.e("VideoMp3", String.format("Running UI action received error.%s.", Exceptions.getStackTraceString(e)));
                    }
                }
            } while (action != null);

            uiHandler.postDelayed(this, 250);
        }
    };


    /**
     * Formats the file's duration metadata as mm:ss, or hh:mm:ss when there is at least one whole
     * hour. For example, 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5 s, giving
     * 01:02:05, while 65000 ms gives 01:05. Hours wrap at 24. Any failure, including missing
     * metadata, returns an empty string.
     */
    public String formatDuration(File file) {
        String duration = "";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getPath());

            long dur = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            long seconds = (dur / 1000) % 60;
            long minutes = ((dur / 1000) / 60) % 60;
            long hours = (((dur / 1000) / 60) / 60) % 24;

            duration =
                    hours == 0 ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception e) {
        }

        return duration;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler and runnable are static, so without this removal the poller would keep
        // reposting after the activity is gone.
        uiHandler.removeCallbacks(uiPoller);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty scanned list on return starts another scan into a new list.
        if (SplashActivity.scannedVideos.size() == 0) {
            SplashActivity.scannedVideos = new ArrayList<>();
            new VideoScanTask().execute(new String[]{"get"});
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("Back--)", Strings.create("YEs--)").append(videoScanTask.getStatus()).toString());
        // Only the task started in onCreate is cancelled, and only while it is running.
        // cancel(true) also interrupts its thread.
        if (videoScanTask.getStatus() == AsyncTask.Status.RUNNING) {
            videoScanTask.cancel(true);
        }
        finish();
    }

    public class VideoScanTask extends AsyncTask {
        public VideoScanTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // Queries every column for each video in external MediaStore storage, then reads the
            // title and the _data file path by column name.
            Cursor cursor = MainActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int titleIndex = cursor.getColumnIndex("title");
                    int durationIndex = cursor.getColumnIndex("duration");
                    int pathIndex = cursor.getColumnIndex("_data");
                    String title = cursor.getString(titleIndex);
                    cursor.getString(durationIndex);
                    String path = cursor.getString(pathIndex);
                    File file = new File(path);
                    VideoItem videoItem = new VideoItem();
                    videoItem.title = title;
                    videoItem.path = path;
                    // The duration comes from the file itself rather than the cursor, and an
                    // unreadable one is shown as 00:01.
                    String duration = MainActivity.this.formatDuration(file);
                    videoItem.duration = duration.isEmpty() ? "00:01" : duration;

                    videoItem.file = file;
                    // Size is a human-readable string of the file's length, which is 0 for a
                    // missing file.
                    videoItem.size = Formatter.formatFileSize(MainActivity.this, file.length());
                    // Both scans add to the shared list, so a video already listed is skipped.
                    if (!SplashActivity.scannedVideos.contains(videoItem)) SplashActivity.scannedVideos.add(videoItem);
                } while (cursor.moveToNext());
            }
            // The cursor is closed even when it has no rows.
            if (cursor != null) cursor.close();
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
        }
    }


}
