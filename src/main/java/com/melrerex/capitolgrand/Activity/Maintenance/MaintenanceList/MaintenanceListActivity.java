/*
 * Shows the resident's maintenance requests in a ViewPager fed by MaintenanceListPagerAdapter,
 * with the TabLayout taking its tabs from the pager. A button starts the new-request flow, which
 * opens straight at NewMaintenanceStep2 with a fresh MaintenanceRequest in the intent.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceStep2;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Adapter.MaintenanceListPagerAdapter;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;

import java.util.Date;

/**
 * The resident's maintenance requests in a tab per section, and the start of a new request.
 */
public class MaintenanceListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.dashboard_box_item_maintenance_title);

        ViewPager pager = findViewById(R.id.pagerMaintenance);
        // The adapter is set before the TabLayout is tied to the pager, because setupWithViewPager
        // builds its tabs from the pager's adapter.
        pager.setAdapter(new MaintenanceListPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabMaintenance)).setupWithViewPager(pager);

        findViewById(R.id.btnNewMaintenance).setOnClickListener(v -> {
            // Each tap builds a new, empty request stamped with the current time, so nothing from
            // an earlier attempt carries over. It travels as an intent extra, so
            // MaintenanceRequest must be Parcelable or Serializable.
            MaintenanceRequest request = new MaintenanceRequest();
            request.setTempDate(new Date());
            Intent intent = new Intent(this, NewMaintenanceStep2.class);
            intent.putExtra(NewMaintenanceStep2.MAINTENANCE_REQUEST_KEY, request);
            startActivity(intent);
        });
    }
}
