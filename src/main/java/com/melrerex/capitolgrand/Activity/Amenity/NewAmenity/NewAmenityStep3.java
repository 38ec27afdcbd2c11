/*
 * Picks the booking day with a DatePicker. Next writes the day into the request and forwards it to
 * NewAmenityStep4.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;

import java.util.Calendar;

/**
 * Third booking step: the day of the booking, today or later.
 */
public class NewAmenityStep3 extends BaseNewAmenity {

    public static final String AMENITY_REQUEST_KEY = "NewAmenityStep3.AMENITY_REQUEST_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_amenity_step3);
        NewAmenityRequest request = getIntent().getParcelableExtra(AMENITY_REQUEST_KEY);
        setTitle(getString(R.string.new_amenity_step3_title));
        setSubTitle(getString(R.string.new_amenity_step3_subtitle));

        DatePicker picker = findViewById(R.id.datePickerAmenity);
        // The minimum is the current instant, read once when the screen opens, so days before it
        // cannot be picked.
        picker.setMinDate(System.currentTimeMillis());

        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // Calendar.getInstance starts at the current time, and set(year, month, day) keeps
            // that time of day, so the stored Date is the chosen day at the moment Next was
            // tapped. The month is zero-based on both sides; for example, picker month 0 is
            // January.
            Calendar day = Calendar.getInstance();
            day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            request.setDate(day.getTime());
            Intent intent = new Intent(this, NewAmenityStep4.class);
            intent.putExtra(NewAmenityStep4.AMENITY_REQUEST_KEY, request);
            startActivity(intent);
        });
    }
}
