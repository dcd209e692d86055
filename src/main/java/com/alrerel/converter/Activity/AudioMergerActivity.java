/*
 * Collects audio paths one at a time. The Add button starts AudioListActivity for a result, and
 * each returned path is appended to paths while its file name goes into the list adapter, so both
 * stay in the same order. Merge requires two or more paths. It then builds one FFmpeg command with
 * an input per path and a concat filter, sums the inputs' durations, and hands everything to
 * ConvertController along with a timestamped output path from VideoToolActivity.outputFile.
 */
package com.alrerel.converter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.util.Strings;
import video.convert.ConvertController;

import java.io.File;
import java.util.ArrayList;

/**
 * Audio files picked one by one through AudioListActivity, joined in that order into one mp3.
 */
public class AudioMergerActivity extends AppCompatActivity {
    public ArrayList<String> paths = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public ConvertController ffmpegRunner;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_audio_merger);
        ffmpegRunner = new ConvertController(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lvAudio)).setAdapter(adapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Request code 1; onActivityResult does not check it, since this is the only request made
        // here.
        findViewById(R.id.btnAdd).setOnClickListener(v -> startActivityForResult(new Intent(this, AudioListActivity.class), 1));

        findViewById(R.id.btnMerge).setOnClickListener(v -> {
            if (paths.size() < 2) {
                Toast.makeText(this, "Add two or more audio files", Toast.LENGTH_SHORT).show();
                return;
            }
            // One input each, and a concat filter over their audio streams: [0:a][1:a]concat=n=2:v=0:a=1
            ArrayList<String> cmd = new ArrayList<>();
            StringBuilder filter = new StringBuilder();
            // Total of durationMs over all inputs, passed along with the command.
            float duration = 0;
            for (int i = 0; i < paths.size(); i++) {
                cmd.add("-i");
                cmd.add(paths.get(i));
                // Labels use the input index, so the concat order is the order in which files were
                // added.
                filter.append("[").append(i).append(":a]");
                duration += VideoToolActivity.durationMs(paths.get(i));
            }
            cmd.add("-filter_complex");
            // v=0:a=1 asks concat for no video and one audio output; with three files the filter
            // is [0:a][1:a][2:a]concat=n=3:v=0:a=1.
            cmd.add(filter.append("concat=n=").append(paths.size()).append(":v=0:a=1").toString());
            // Gives e.g. MERGE_1700000000000.mp3, a name that differs for each millisecond.
            String out = VideoToolActivity.outputFile(this, "AUDIO", Strings.timestamped(Strings.create("MERGE_")) + ".mp3");
            cmd.add(out);
            ffmpegRunner.executeCommand(cmd.toArray(new String[0]), "Audio", duration, out);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK, so nothing is added and paths stays in step
        // with the adapter.
        if (resultCode == RESULT_OK) {
            paths.add(data.getStringExtra("iPath"));
            adapter.add(new File(data.getStringExtra("iPath")).getName());
        }
    }
}
