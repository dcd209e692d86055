/*
 * On a tap, converts the chosen video to an animated GIF through ConvertController, with the
 * activity itself acting as the adapter's click callback. When no videos were scanned, only the
 * empty-state view is shown and no adapter is attached.
 */
package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.adapters.GifAdapter;
import app.data.model.VideoItem;
import app.state.ConvertState;
import app.util.Strings;
import app.ui.handlers.GifBackListener;
import video.convert.ConvertController;

import java.util.ArrayList;

/**
 * Two-column grid over the list held in SplashActivity.scannedVideos.
 */
public class GifListActivity extends AppCompatActivity implements GifAdapter.Callback {

    public ImageView backButton;
    public RecyclerView gifRecyclerView;
    public LinearLayout emptyView;
    public GifAdapter adapter;
    public ConvertState adHelper;
    public ArrayList<VideoItem> gifList = new ArrayList<>();
    public ConvertController ffmpegRunner;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_gif_list);
        backButton = findViewById(R.id.ivBack);
        gifRecyclerView = findViewById(R.id.rvGIFList);
        emptyView = findViewById(R.id.llNoVideo);
        adHelper = new ConvertState();
        bannerContainer = findViewById(R.id.frameBanner);
        adHelper.loadBanner(GifListActivity.this, bannerContainer);
        backButton.setOnClickListener(new GifBackListener(this));
        ffmpegRunner = new ConvertController(this);
        if ( SplashActivity.scannedVideos != null) {
            // The field takes the same list object rather than a copy. Without a scanned list, the
            // empty list created at the field stays in place.
            gifList =  SplashActivity.scannedVideos;
        }

        if (gifList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter = new GifAdapter(this , gifList, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            gifRecyclerView.setLayoutManager(gridLayoutManager);
            gifRecyclerView.setAdapter(adapter);
        }

    }


    /** Converts the tapped video to a GIF, 10 frames a second and 320 px wide. */
    @Override
    public void onVideoClick(VideoItem item) {
        // The file name is a timestamped GIF_ prefix plus .gif, and VideoToolActivity.outputFile
        // turns it into the output path.
        String output = VideoToolActivity.outputFile(this, "GIF", Strings.timestamped(Strings.create("GIF_")) + ".gif");
        String[] cmd = {"-i", ffmpegRunner.resolveInputPath(item.path), "-vf", "fps=10,scale=320:-1", output};
        // The duration, read from the video's path by VideoToolActivity.durationMs, is passed
        // along with the output path.
        ffmpegRunner.executeCommand(cmd, "GIF", VideoToolActivity.durationMs(item.path), output);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
