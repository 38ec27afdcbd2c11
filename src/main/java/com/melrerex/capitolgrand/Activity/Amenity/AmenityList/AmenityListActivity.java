/*
 * Shows the building's amenity bookings as one text row each, and its button opens the first
 * booking step. onCreate wires the fixed views once. onResume fetches the list from AmenityMapper
 * for the current building each time the screen returns, and hands the result to showBookings.
 * Load errors show an alert only while the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.Amenity.AmenityList;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep1;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Data.Mapper.Amenity.AmenityMapper;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

import java.util.ArrayList;
import java.util.List;

/**
 * The resident's amenity bookings, newest first, and the start of a new one.
 */
public class AmenityListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_amenity_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.dashboard_box_item_amenity_title);
        // The button starts NewAmenityStep1 with no extras; the booking request is built from that
        // step on.
        findViewById(R.id.btnNewBooking).setOnClickListener(v -> startActivity(new Intent(this, NewAmenityStep1.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so a booking just made shows.
        new AmenityMapper().getBookingList(this, Building.get().getId(), this::showBookings, error -> {
            // An error that arrives while the screen is not visible is dropped without an alert.
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    /**
     * Fills each row from the amenity_list_row string, using the amenity name, formatted date and
     * time list, in the order the mapper returned them. A fresh adapter is set on every call, so a
     * reload replaces the rows rather than adding to them. An empty list leaves an empty ListView.
     */
    private void showBookings(ArrayList<NewAmenityRequest> bookings) {
        List<String> rows = new ArrayList<>();
        for (NewAmenityRequest booking : bookings) {
            rows.add(getString(R.string.amenity_list_row, booking.getCalendarName(), booking.getDateFormattedString(), booking.getTimeListString()));
        }
        ((ListView) findViewById(R.id.lstBooking)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
