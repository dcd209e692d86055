package com.alrerel.converter.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerel.converter.R;

/**
 * Names of the files the save screen copied into the creations folder, in folder order.
 */
public class MyCreationActivity extends AppCompatActivity {
    public ListView creationList;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The folder is made on the first save; until then list() gives null.
        String[] names = SaveVideoActivity.creationsFolder(this).list();
        creationList = findViewById(R.id.lvCreations);
        creationList.setEmptyView(findViewById(R.id.txtEmpty));
        creationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
    }
}
