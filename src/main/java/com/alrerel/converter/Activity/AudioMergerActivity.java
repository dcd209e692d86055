package com.alrerel.converter.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class AudioMergerActivity extends AppCompatActivity {
}
