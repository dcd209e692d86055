package com.alrerel.converter.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.ui.handlers.SaveVideoClickListener;
import app.ui.handlers.ShareMediaListener;
import video.convert.ConvertController;

import java.io.File;
import java.io.IOException;

/**
 * Shows a finished conversion (extras OutPut, Save) with Save and Share buttons.
 */
public class SaveVideoActivity extends AppCompatActivity {
    public String outputPath;
    public String outputFormat;

    /** Where Save copies results; My creations lists this folder. */
    public static File creationsFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getString(R.string.app_name));
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_save_video);
        outputPath = getIntent().getStringExtra("OutPut");
        outputFormat = getIntent().getStringExtra("Save");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txtName)).setText(new File(outputPath).getName());
        // mp4 and split play in the VideoView, a GIF shows as an image, audio only by its name.
        if (outputFormat.equals("GIF")) {
            ImageView image = findViewById(R.id.ivGif);
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(Drawable.createFromPath(outputPath));
        } else if (!outputFormat.equals("mp3")) {
            VideoView videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(outputPath));
            videoView.start();
        }
        findViewById(R.id.btnSave).setOnClickListener(new SaveVideoClickListener(this));
        findViewById(R.id.btnShare).setOnClickListener(new ShareMediaListener(this));
    }

    /** Copies the file into the creations folder under its own name. */
    public void saveFile(String path) {
        File file = new File(path);
        try {
            ConvertController.copyVideo(file, new File(creationsFolder(this), file.getName()), this);
            Toast.makeText(this, "Saved to My Creations", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
        }
    }
}
