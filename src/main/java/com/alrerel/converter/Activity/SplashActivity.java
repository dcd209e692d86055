package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.data.model.VideoItem;
import app.ui.handlers.SplashNavigationTask;

import java.util.ArrayList;

/**
 * Launcher screen. After a short delay SplashNavigationTask opens the dashboard, or the permission
 * screen while storage access is not granted.
 */
public class SplashActivity extends AppCompatActivity {
    /** The videos found by the tool grid's MediaStore scan, shared by every list screen. */
    public static ArrayList<VideoItem> scannedVideos = new ArrayList<>();

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigationTask(this), 1500);
    }
}
