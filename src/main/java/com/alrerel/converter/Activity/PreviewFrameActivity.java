/*
 * Lists the files in the folder named by extra pathOfFolder, sorts them by path, and shows each
 * one decoded into an ImageView in a GridView through an inline ArrayAdapter. A folder that cannot
 * be read or is empty shows the no-image text and leaves the grid without an adapter.
 */
package com.alrerel.converter.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import java.io.File;
import java.util.Arrays;

/**
 * The images extracted into the folder in extra pathOfFolder, in a two-column grid.
 */
public class PreviewFrameActivity extends AppCompatActivity {
    public File[] images;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_preview_frame);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // listFiles returns null when the path is not a readable directory.
        images = new File(getIntent().getStringExtra("pathOfFolder")).listFiles();
        if (images == null || images.length == 0) {
            findViewById(R.id.txtNoImage).setVisibility(View.VISIBLE);
            return;
        }
        // Sorted by name, so IMG_001 comes first.
        Arrays.sort(images);
        GridView grid = findViewById(R.id.gvImages);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled view from the grid is reused. The layout id 0 passed to the adapter
                // is never inflated, because getView builds the ImageView itself.
                ImageView image = view != null ? (ImageView) view : new ImageView(PreviewFrameActivity.this);
                image.setAdjustViewBounds(true);
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and that cell
                // then shows no image.
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return image;
            }
        });
    }
}
