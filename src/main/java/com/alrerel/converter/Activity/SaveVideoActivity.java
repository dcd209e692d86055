package com.alrerel.converter.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class SaveVideoActivity extends AppCompatActivity {
    public String outputPath;
    public String outputFormat;

    public void saveFile(String path) {
    }
}
