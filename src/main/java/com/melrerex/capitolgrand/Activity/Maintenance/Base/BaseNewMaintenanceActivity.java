package com.melrerex.capitolgrand.Activity.Maintenance.Base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;

/**
 * Shared frame for the new-maintenance steps. Subclasses get a title, a subtitle and a Next button
 * whose text and icon can be changed.
 */
public class BaseNewMaintenanceActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout passed in by a subclass is inflated into maintenanceStepContainer, so
        // findViewById sees both the frame and the step's own views.
        super.setContentView(R.layout.a_base_new_maintenance);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.maintenanceStepContainer));
        findViewById(R.id.btnNext).setClipToOutline(true);

        setupTitle();
    }

    public void setupTitle() {
        // A layout without txtToolbarTitle makes this throw. The exception is ignored so the
        // screen still opens.
        try {
            TextView tv = ((TextView) findViewById(R.id.txtToolbarTitle));
            tv.setText(getString(R.string.maintenance_new_maintenance_title));
        } catch (RuntimeException e) {
        }
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.txtStepTitle)).setText(title);
    }

    public void setSubTitle(String title) {
        ((TextView) findViewById(R.id.txtStepSubTitle)).setText(title);
    }

    public void setBtnNextTitle(String title) {
        ((TextView) findViewById(R.id.btnNextTitle)).setText(title);
    }

    public void changeBtnNextDrawable(Drawable drawable) {
        ((ImageView) findViewById(R.id.btnNextDrawable)).setImageDrawable(drawable);
    }
}
