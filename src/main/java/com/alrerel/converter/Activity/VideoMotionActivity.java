package com.alrerel.converter.Activity;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoMotionActivity extends AppCompatActivity {
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public Runnable progressUpdater;
    public Runnable resetRunnable;
    public TextView outputNameView;
}
