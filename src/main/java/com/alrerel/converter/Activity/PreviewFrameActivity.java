package com.alrerel.converter.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class PreviewFrameActivity extends AppCompatActivity {
}
