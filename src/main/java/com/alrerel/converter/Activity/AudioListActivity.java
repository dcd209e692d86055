/*
 * Queries all MediaStore external audio rows once in onCreate. It builds a VideoItem per row with
 * title, MM:SS duration, file path and formatted size, and shows them through GifAdapter with this
 * activity as the callback. On a tap the from extra of the launching intent decides whether the
 * path opens AudioCutActivity or goes back to the caller, as it does for AudioMergerActivity's
 * picks.
 */
package com.alrerel.converter.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.adapters.GifAdapter;
import app.data.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The MediaStore audio files. Opened with from=AUDIOCUT a tap opens the cutter, otherwise it hands
 * the path back as the result (extra iPath).
 */
public class AudioListActivity extends AppCompatActivity implements GifAdapter.Callback {
    public ArrayList<VideoItem> audioList = new ArrayList<>();

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_audio_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // A null projection fetches every column; the columns used below are looked up by name.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                VideoItem item = new VideoItem();
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                // Duration is in milliseconds: 125000 gives 02:05. Minutes do not wrap at an hour,
                // so 3720000 gives 62:00.
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                // MM:SS
                item.duration = String.format("%02d:%02d", duration / 60000, duration / 1000 % 60);
                item.path = cursor.getString(cursor.getColumnIndex("_data"));
                item.file = new File(item.path);
                // The size comes from the file on disk, not the MediaStore row; File.length gives
                // 0 for a missing file.
                item.size = Formatter.formatFileSize(this, item.file.length());
                audioList.add(item);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows; a null cursor leaves the list empty.
        if (cursor != null) cursor.close();
        // With no rows the empty-state text shows, and the empty list is still attached below.
        if (audioList.size() == 0) {
            findViewById(R.id.txtNoAudio).setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = findViewById(R.id.rvAudio);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GifAdapter(this, audioList, this));
    }

    @Override
    public void onVideoClick(VideoItem item) {
        // Calling equals on the literal handles a missing extra, for which getStringExtra returns
        // null.
        if ("AUDIOCUT".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, AudioCutActivity.class).putExtra("iPath", item.path));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("iPath", item.path));
            finish();
        }
    }
}
