/*
 * Receives a booking request in the launching intent, asks the controller for the open time slots
 * of its calendar and date, and shows them in a two-column grid. The fetch runs on every resume,
 * and each success replaces the grid's adapter. The Next button copies the adapter's selected
 * slots into the shared request and forwards it to NewAmenityStep5 under the same extra key. With
 * no selection, or before any fetch has succeeded, it shows a warning alert instead.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter.AmenityTimeListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

import java.util.List;

public class NewAmenityStep4 extends BaseNewAmenity{
    private NewAmenityRequest request;
    /**
     * NewAmenityStep5 aliases this constant, so the sending and receiving sides of the intent
     * always use the same key.
     */
    public static final String AMENITY_REQUEST_KEY = "NewAmenityStep4.AMENITY_REQUEST_KEY";
    private RecyclerView rclTimeList;
    public NewAmenityController controller = new NewAmenityController();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_amenity_step4);
        request = getIntent().getParcelableExtra(AMENITY_REQUEST_KEY);
        setupInitUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here also runs when the user comes back from step 5; the new adapter built in
        // setupRecyclerView replaces the old one, so earlier selections are no longer read.
        getValidTime();
    }

    public void setupInitUI(){
        setTitle(getString(R.string.new_amenity_step4_title));
        setSubTitle(getString(R.string.new_amenity_step4_subtitle));

        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // rclTimeList stays null until the first successful fetch, so a tap during loading or
            // after a failed fetch falls through to the warning.
            if (rclTimeList != null){
                // The cast relies on setupRecyclerView being the only place that sets this
                // adapter.
                List<String> lst = ((AmenityTimeListRecyclerAdapter)rclTimeList.getAdapter()).getSelectedItems();
                if (lst.size() > 0){
                    request.setTime(lst);
                    Intent intent = new Intent(this, NewAmenityStep5.class);
                    intent.putExtra(AMENITY_REQUEST_KEY, request);
                    startActivity(intent);
                    // Returning here skips the warning alert, which is reached only when nothing
                    // was forwarded.
                    return;
                }
            }
            displayAlert(getString(R.string.Error), getString(R.string.new_amenity_step4_warning), null);
        });
    }

    public void setupRecyclerView(List<String> timeList){
        rclTimeList = (RecyclerView)findViewById(R.id.rclTimeList);
        rclTimeList.setLayoutManager(new GridLayoutManager(this, 2));
        // The request's multi-slot flag goes to the adapter together with the fetched slots.
        AmenityTimeListRecyclerAdapter adapter = new AmenityTimeListRecyclerAdapter(timeList, request.isMultiSlotEnable());
        rclTimeList.setAdapter(adapter);
    }

    public void getValidTime(){
        displayLoadingScreen();
        Building building = Building.get();
        // Both callbacks dismiss the loading screen first, so it is cleared whether the slots load
        // or an error message is shown.
        controller.getValidTime(this, building.getId(), request.getCalendarId(), request.getDateString(), (timeList) -> {
            dismissLoadingScreen();
            setupRecyclerView(timeList);
        }, (e) -> {
            dismissLoadingScreen();
            displayAlert(getString(R.string.Error), e, null);
        });
    }
}
