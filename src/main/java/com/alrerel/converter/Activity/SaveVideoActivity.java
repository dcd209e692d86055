package com.alrerel.converter.Activity;

import android.content.Context;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import java.io.File;

public class SaveVideoActivity extends AppCompatActivity {
    public String outputPath;
    public String outputFormat;

    /** Where Save copies results; My creations lists this folder. */
    public static File creationsFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getString(R.string.app_name));
    }

    public void saveFile(String path) {
    }
}
