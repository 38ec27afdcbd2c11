/*
 * Shows one maintenance request. onCreate sets up the screen and asks MaintenanceRequestMapper for
 * the request's detail. When the detail arrives, a MaintenanceReviewRecyclerAdapter fills the
 * list; a failure becomes an error alert.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceDetail;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter.MaintenanceReviewRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Mapper.MaintenanceRequest.MaintenanceRequestMapper;

/**
 * One maintenance request of the resident, whose id comes as the int extra "id_key", with the
 * files the server holds for it.
 */
public class MantenanceDetailActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_detail);
        updateToolbarTitle(getString(R.string.maintenance_detail_title));

        RecyclerView rcl = findViewById(R.id.rclMaintenanceDetail);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        // A missing "id_key" extra gives id 0, which is still sent to the mapper. The list has no
        // adapter until the success callback runs.
        new MaintenanceRequestMapper().getDetail(this, getIntent().getIntExtra("id_key", 0),
                request -> rcl.setAdapter(new MaintenanceReviewRecyclerAdapter(request)),
                error -> {
                    // The answer comes back later, so the alert is shown only while the inherited
                    // isVisible flag says the screen is still up.
                    if (isVisible) {
                        displayAlert(getString(R.string.Error), error, null);
                    }
                });
    }
}
