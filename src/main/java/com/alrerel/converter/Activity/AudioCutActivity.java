package com.alrerel.converter.Activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.SoundFileUtils;
import app.audio.WaveformView;

import java.io.File;

public class AudioCutActivity extends AppCompatActivity {
    public boolean isLoading;
    public ProgressDialog progressDialog;
    public long lastProgressUpdate;
    public TextView titleText;
    public SoundFileUtils soundFile;
    public File inputFile;
    public Handler uiHandler;
    public WaveformView waveView;
    public Runnable waveformCallback;
    public int maxPosition;
    public int startPos;
    public int endPos;
    public boolean hasChanges;
    public int offsetX;
    public int offsetY;
    public int currentIndex;
    public int startX;
    public int maxX;

    public void updateDisplay() {
    }
}
