package com.melrerex.capitolgrand.Activity.Amenity.Base;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;

/**
 * Frame of the booking steps: the toolbar with Back, the step's title and subtitle, its own views,
 * and a Next button.
 */
public class BaseNewAmenity extends BaseToolbarActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.a_base_new_amenity);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.amenityStepContainer));
        updateToolbarTitle(getString(R.string.dashboard_box_item_amenity_title));
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.txtStepTitle)).setText(title);
    }

    public void setSubTitle(String title) {
        ((TextView) findViewById(R.id.txtStepSubTitle)).setText(title);
    }
}
