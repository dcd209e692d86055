package com.alrerel.converter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.R;

import app.adapters.GifAdapter;
import app.data.model.VideoItem;

/**
 * The scanned videos. Opened with which=main a tap opens the tool for MainActivity.selectedAction;
 * opened with any other value (the merge screen picking a video) a tap hands the path back.
 */
public class VideoListActivity extends AppCompatActivity implements GifAdapter.Callback {
    public String which;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_video_list);
        which = getIntent().getStringExtra("which");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        if (SplashActivity.scannedVideos.isEmpty())
            findViewById(R.id.txtNoVideo).setVisibility(View.VISIBLE);
        RecyclerView list = findViewById(R.id.rvVideo);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new GifAdapter(this, SplashActivity.scannedVideos, this));
    }

    @Override
    public void onVideoClick(VideoItem item) {
        if (!"main".equals(which)) {
            setResult(RESULT_OK, new Intent().putExtra("iPath", item.path));
            finish();
            return;
        }
        // MERGE is the video tool left.
        Class<?> tool = VideoMergeActivity.class;
        switch (MainActivity.selectedAction) {
            case "EXTRACT": tool = ExtarctImageActivity.class; break;
            case "SPEED": tool = VideoMotionActivity.class; break;
            case "RESIZE": tool = VideoResizeActivity.class; break;
        }
        startActivity(new Intent(this, tool).putExtra("iPath", item.path));
    }
}
