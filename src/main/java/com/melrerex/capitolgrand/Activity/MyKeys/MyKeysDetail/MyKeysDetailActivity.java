/*
 * Shows one key's name, type and location, then lists its history. The key object arrives as a
 * parcelable intent extra read in onCreate. Each onResume rebinds the header fields and installs a
 * new history adapter over the key's histories.
 */
package com.melrerex.capitolgrand.Activity.MyKeys.MyKeysDetail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.MyKeys.MyKeysDetail.Adapter.MyKeysHistoryRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.MyKeys.MyKeys;

public class MyKeysDetailActivity extends BaseToolbarActivity {

    public static final String MY_KEYS_KEY = "MyKeysDetailActivity.MY_KEYS_KEY";

    private MyKeys currentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_keys_detail);
        this.setupTitle();
        // Read after setContentView; onResume runs after onCreate and relies on this field already
        // being set.
        this.currentKey = getIntent().getParcelableExtra(MY_KEYS_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.displayKeyInfo();
        this.setupRecycleView();

    }

    public void setupTitle() {
        updateToolbarTitle(getString(R.string.my_keys_detail_title));
    }

    public void displayKeyInfo() {
        // Without a key extra, the header fields keep their layout defaults.
        if (this.currentKey != null) {
            TextView txtKeyName = findViewById(R.id.txtKeyName);
            txtKeyName.setText(this.currentKey.getKey());

            TextView txtKeyType = findViewById(R.id.txtKeyType);
            txtKeyType.setText(this.currentKey.getTypeText());

            TextView txtKeyLocation = findViewById(R.id.txtKeyLocation);
            txtKeyLocation.setText(this.currentKey.getLocationText());
        }
    }

    public void setupRecycleView() {
        RecyclerView recyclerView = findViewById(R.id.rclKeysHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created on every resume, so the list reflects the key's history list as
        // it stands at that moment.
        recyclerView.setAdapter(new MyKeysHistoryRecyclerAdapter(currentKey.getHistories()));
    }
}
