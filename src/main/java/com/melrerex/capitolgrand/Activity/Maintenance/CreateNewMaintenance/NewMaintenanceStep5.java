/*
 * Shows the request from the previous step in a review list and turns Next into a submit button.
 * Submitting sends the request, with the current building id and resident, through
 * NewMaintenanceController. Success opens NewMaintenanceFinish; failure alerts only while the
 * screen is visible.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.Base.BaseNewMaintenanceActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter.MaintenanceReviewRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

/**
 * Last step. The resident reviews the request and submits it.
 */
public class NewMaintenanceStep5 extends BaseNewMaintenanceActivity {
    public static final String MAINTENANCE_REQUEST_KEY = "NewMaintenanceStep5.MAINTENANCE_REQUEST_KEY";

    private final NewMaintenanceController controller = new NewMaintenanceController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_maintenance_step5);
        MaintenanceRequest maintenanceRequest = getIntent().getParcelableExtra(MAINTENANCE_REQUEST_KEY);
        setTitle(getString(R.string.maintenance_new_maintenance_step5_title));
        setSubTitle(getString(R.string.maintenance_new_maintenance_step5_subtitle));
        // Relabels the frame's shared Next button, so the btnNext handler below acts as submit.
        setBtnNextTitle(getString(R.string.maintenance_new_maintenance_submit));

        RecyclerView rcl = findViewById(R.id.rclReview);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        MaintenanceReviewRecyclerAdapter adapter = new MaintenanceReviewRecyclerAdapter(maintenanceRequest);
        // The adapter is given the full screen width in pixels as its maximum width.
        adapter.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
        rcl.setAdapter(adapter);

        // Building and resident are read each time the button is tapped, not when the screen
        // opened, and each tap sends its own submission.
        findViewById(R.id.btnNext).setOnClickListener(view ->
                controller.submitMaintenance(this, Building.get().getId(), Resident.get(), maintenanceRequest,
                        done -> startActivity(new Intent(this, NewMaintenanceFinish.class)),
                        err -> {
                            if (isVisible) {
                                displayAlert(getString(R.string.Error), err, null);
                            }
                        }));
    }
}
