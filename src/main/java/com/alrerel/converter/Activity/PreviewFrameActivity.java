package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.R;

import app.adapters.GifAdapter;
import app.data.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The images extracted into the folder in extra pathOfFolder, in a two-column grid.
 */
public class PreviewFrameActivity extends AppCompatActivity implements GifAdapter.Callback {
    public ArrayList<VideoItem> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_preview_frame);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        File[] files = new File(getIntent().getStringExtra("pathOfFolder")).listFiles();
        if (files != null) {
            // Sorted by name, so IMG_001 comes first.
            Arrays.sort(files);
            for (File file : files) {
                VideoItem item = new VideoItem();
                item.title = file.getName();
                item.path = file.getPath();
                item.file = file;
                item.duration = "";
                item.size = Formatter.formatFileSize(this, file.length());
                images.add(item);
            }
        }
        if (images.isEmpty()) {
            findViewById(R.id.txtNoImage).setVisibility(View.VISIBLE);
        }
        RecyclerView grid = findViewById(R.id.rvImages);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new GifAdapter(this, images, this));
    }

    @Override
    public void onVideoClick(VideoItem item) {
    }
}
