/*
 * Third step of the new-maintenance flow. The user writes a free-text description, which is
 * trimmed and stored as the request's detail. The request is then passed to step 4 under step 4's
 * key. Blank text is not rejected: an all-space entry becomes an empty detail.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.Base.BaseNewMaintenanceActivity;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;

public class NewMaintenanceStep3 extends BaseNewMaintenanceActivity {
    public static final String MAINTENANCE_REQUEST_KEY = "NewMaintenanceStep3.MAINTENANCE_REQUEST_KEY";

    private MaintenanceRequest maintenanceRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_maintenance_step3);
        maintenanceRequest = getIntent().getParcelableExtra(MAINTENANCE_REQUEST_KEY);
        setupNewMaitenanceTitle();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the content field and Next
        // button stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setupNewMaitenanceTitle() {
        setTitle(getString(R.string.maintenance_new_maintenance_step3_title));
        setSubTitle(getString(R.string.maintenance_new_maintenance_step3_subtitle));

        // The request read in onCreate is changed in place and re-sent, so each tap passes the
        // latest text.
        findViewById(R.id.btnNext).setOnClickListener(view -> {
            TextView txtContent = findViewById(R.id.txtContent);
            final String content = txtContent.getText().toString().trim();

            maintenanceRequest.setDetail(content);
            Intent i = new Intent(this, NewMaintenanceStep4.class);
            i.putExtra(NewMaintenanceStep4.MAINTENANCE_REQUEST_KEY, maintenanceRequest);
            startActivity(i);
        });
    }

}
