package com.alrerel.converter.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreationActivity extends AppCompatActivity {
}
