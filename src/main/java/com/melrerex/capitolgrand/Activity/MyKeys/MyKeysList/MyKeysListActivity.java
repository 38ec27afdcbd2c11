/*
 * Loads the keys for the current building through MyKeysMapper and lists them as plain text rows.
 * showKeys is the success callback; tapping a row opens MyKeysDetailActivity with that key. Errors
 * become an alert while the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.MyKeys.MyKeysList;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Activity.MyKeys.MyKeysDetail.MyKeysDetailActivity;
import com.melrerex.capitolgrand.Data.Mapper.MyKeys.MyKeysMapper;
import com.melrerex.capitolgrand.Data.Model.MyKeys.MyKeys;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys the building holds for the resident; a key opens with its history.
 */
public class MyKeysListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_keys_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.dashboard_box_item_my_keys_title);

        // The building id from Building.get() scopes the request, so a building must be set before
        // this screen opens.
        new MyKeysMapper().getList(this, Building.get().getId(), this::showKeys, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    private void showKeys(ArrayList<MyKeys> keys) {
        List<String> rows = new ArrayList<>();
        // Rows are built in the same order as keys, so a tapped row's position indexes straight
        // into keys. For example, the third row opens keys.get(2).
        for (MyKeys key : keys) {
            rows.add(getString(R.string.my_keys_list_row, key.getKey(), key.getTypeText()));
        }
        ListView list = findViewById(R.id.lstKeys);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, MyKeysDetailActivity.class).putExtra(MyKeysDetailActivity.MY_KEYS_KEY, keys.get(position))));
    }
}
