/*
 * Asks MyParcelsMapper for the parcels of the current building. On success it puts them in a
 * MyParcelListRecyclerAdapter on a vertical list; a failure turns into an error alert.
 */
package com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsList;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsList.Adapter.MyParcelListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Mapper.MyParcels.MyParcelsMapper;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

/**
 * The resident's parcels, newest first: the server sends them oldest first and the adapter shows
 * them in reverse.
 */
public class MyParcelsListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_parcels_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.dashboard_box_item_my_parcels_title);

        // The layout manager is set at once, so the list can be laid out before the adapter
        // arrives with the answer.
        RecyclerView rcl = findViewById(R.id.rclParcelsList);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        new MyParcelsMapper().getList(this, Building.get().getId(), parcels -> rcl.setAdapter(new MyParcelListRecyclerAdapter(parcels)), error -> {
            // The answer arrives later, so the alert is shown only if the resident is still on
            // this screen.
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }
}
