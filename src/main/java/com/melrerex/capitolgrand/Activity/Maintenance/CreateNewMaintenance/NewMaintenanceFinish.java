/*
 * Confirmation screen reached after a maintenance request is sent, with two exits: the maintenance
 * list or the dashboard. Both start their target with NEW_TASK and CLEAR_TOP. An existing instance
 * in the task then comes forward and the activities above it are closed, and this screen finishes
 * itself.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.MaintenanceListActivity;

public class NewMaintenanceFinish extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_maintenance_finish);

        findViewById(R.id.btnbackToList).setOnClickListener(view->{
            Intent i = new Intent(this,MaintenanceListActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        findViewById(R.id.btnBackToDashboard).setOnClickListener(view -> {
            Intent i = new Intent(this,DashboardActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });
    }
}
