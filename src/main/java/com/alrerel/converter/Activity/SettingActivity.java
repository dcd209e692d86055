/*
 * Wires the four rows of the settings layout to their click listeners, each constructed with this
 * activity; the screen keeps no state of its own.
 */
package com.alrerel.converter.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

import app.ui.handlers.FeedbackDialogListener;
import app.ui.handlers.RateAppListener;
import app.ui.handlers.SettingBackListener;
import app.ui.handlers.ShareAppListener;

/**
 * Settings: back, share app, rate app and the suggestion sheet.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_setting);
        // Each action lives in its own listener class, so changing a row's behavior means changing
        // that class.
        findViewById(R.id.ivBack).setOnClickListener(new SettingBackListener(this));
        findViewById(R.id.txtShare).setOnClickListener(new ShareAppListener(this));
        findViewById(R.id.txtRate).setOnClickListener(new RateAppListener(this));
        findViewById(R.id.txtSuggestion).setOnClickListener(new FeedbackDialogListener(this));
    }
}
