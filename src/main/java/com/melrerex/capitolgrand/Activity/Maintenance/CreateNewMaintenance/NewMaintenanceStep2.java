/*
 * Second step of the new-maintenance flow. It receives the MaintenanceRequest from the intent and
 * lets the user pick a service category. The chosen category is written into the request, which is
 * handed to step 3. The category list is fetched again on every onResume using Building.get()'s
 * id, and each reply installs a new adapter. Next reads the selection from whichever adapter is
 * current.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.Base.BaseNewMaintenanceActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter.MaintenanceCategoryRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequestCategory;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

public class NewMaintenanceStep2 extends BaseNewMaintenanceActivity {

    /**
     * The previous step must put the request under this key. Without it, maintenanceRequest is
     * null and the Next handler throws when writing the category.
     */
    public static final String MAINTENANCE_REQUEST_KEY = "NewMaintenanceStep2.MAINTENANCE_REQUEST_KEY";

    private MaintenanceRequest maintenanceRequest;
    private NewMaintenanceController controller;

    /**
     * The controller is created here so it already exists when onResume makes the first fetch.
     */
    public NewMaintenanceStep2() {
        controller = new NewMaintenanceController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_maintenance_step2);

        maintenanceRequest = getIntent().getParcelableExtra(MAINTENANCE_REQUEST_KEY);
        setupNewMaitenanceTitle();
        setupRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The alert is shown only while the screen is visible, since the reply can arrive after
        // the user has left.
        Building building = Building.get();
        controller.getCategoryList(this,
                building.getId(),
                categories -> {
                    RecyclerView rcl = findViewById(R.id.rclMaintenanceCategory);
                    rcl.setAdapter(new MaintenanceCategoryRecyclerAdapter(categories));
                },
                err -> {
                    if (isVisible) {
                        displayAlert(getString(R.string.Error), err, null);
                    }
                }
        );
    }

    public void setupNewMaitenanceTitle() {
        setTitle(getString(R.string.maintenance_new_maintenance_step2_title));
        setSubTitle(getString(R.string.maintenance_new_maintenance_step2_subtitle));

        // If no adapter is installed yet (the list is still loading or failed) or nothing is
        // selected, control falls through to the warning alert. Otherwise the category's name and
        // id are copied into the request and step 3 is started. This screen stays in the back
        // stack.
        findViewById(R.id.btnNext).setOnClickListener(view -> {
            RecyclerView rcl = findViewById(R.id.rclMaintenanceCategory);
            MaintenanceCategoryRecyclerAdapter adapter = (MaintenanceCategoryRecyclerAdapter) rcl.getAdapter();
            if (adapter != null) {
                MaintenanceRequestCategory category = adapter.getSelectedCategory();
                if (category != null) {
                    maintenanceRequest.setService(category.getName());
                    maintenanceRequest.setServiceId(category.getId());
                    Intent i = new Intent(this, NewMaintenanceStep3.class);
                    i.putExtra(NewMaintenanceStep3.MAINTENANCE_REQUEST_KEY, maintenanceRequest);
                    startActivity(i);
                    return;
                }
            }
            displayAlert(getString(R.string.Error), getString(R.string.maintenance_new_maintenance_step2_warning_message), null);
        });
    }

    /**
     * Runs in onCreate before any adapter exists; onResume supplies the adapter once categories
     * arrive.
     */
    public void setupRecycler() {
        RecyclerView rcl = findViewById(R.id.rclMaintenanceCategory);

        rcl.setLayoutManager(new LinearLayoutManager(this));
    }
}
