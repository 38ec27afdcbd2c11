package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.os.Bundle;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;

/**
 * Last screen of a booking. Payment mode 0 asks for the fee in cash; 1 (paid, or nothing to pay)
 * confirms. Back leads to the bookings list beneath.
 */
public class NewAmenityFinish extends BaseToolbarActivity {

    public static final String PAYMENT_MODE_KEY = "NewAmenityFinish.PAYMENT_MODE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_amenity_finish);
        updateToolbarTitle(getString(R.string.dashboard_box_item_amenity_title));
        ((TextView) findViewById(R.id.txtFinishMessage)).setText(getIntent().getIntExtra(PAYMENT_MODE_KEY, 1) == 0
                ? R.string.new_amenity_finish_cash : R.string.new_amenity_finish_paid);
    }
}
