package com.alrerel.converter.Activity;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

public class VideoResizeActivity extends AppCompatActivity {
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public Runnable progressUpdater;
}
