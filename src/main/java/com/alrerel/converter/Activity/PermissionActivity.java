package com.alrerel.converter.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

/**
 * Asks for storage access and opens the dashboard once it is granted. While it is denied the
 * screen stays, and its button asks again.
 */
public class PermissionActivity extends AppCompatActivity {
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btnAllow).setOnClickListener(v -> requestPermissions(PERMISSIONS, 1));
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
    }
}
