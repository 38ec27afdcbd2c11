/*
 * Shows a read-only summary of the booking request passed from the time step and submits it when
 * Next is tapped, after storing the trimmed comment text in the request. A successful insert
 * branches on the request's fee flag. With a fee, the returned token list and the request go to
 * NewAmenityStep6 for payment. Without one, a new back stack Dashboard → amenity list →
 * NewAmenityFinish is launched with payment mode 1, and this screen finishes. A failed insert
 * shows the error text in an alert and leaves the user on this screen to retry.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.AmenityList.AmenityListActivity;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

public class NewAmenityStep5 extends BaseNewAmenity{
    private NewAmenityRequest request;
    /**
     * Reuses step 4's key so the parcelable sent there is read here.
     */
    public static final String AMENITY_REQUEST_KEY = NewAmenityStep4.AMENITY_REQUEST_KEY;
    public NewAmenityController controller = new NewAmenityController();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_amenity_step5);
        request = getIntent().getParcelableExtra(AMENITY_REQUEST_KEY);
        setupInitUI();
        applyUIInfo();
        setupTapOutsideToDismiss(findViewById(R.id.contentContainer));
    }

    public void setupInitUI(){
        setTitle(getString(R.string.new_amenity_step5_title));
        setSubTitle(getString(R.string.new_amenity_step5_subtitle));
        findViewById(R.id.btnNext).setOnClickListener(view -> {
            TextView commentView = (TextView)findViewById(R.id.txtBookingComment);
            // Trimming turns a whitespace-only comment into an empty string before it is sent.
            request.setComment(commentView.getText().toString().trim());
            insertNewAmenityBooking();
        });
    }

    public void applyUIInfo(){
        ((TextView)findViewById(R.id.txtCalendarName)).setText(request.getCalendarName());
        ((TextView)findViewById(R.id.txtTimeLabel)).setText(getString(R.string.new_amenity_step5_time_label));
        ((TextView)findViewById(R.id.txtDate)).setText(request.getDateFormattedString());
        ((TextView)findViewById(R.id.txtTimeList)).setText(request.getTimeListString());
    }

    public void insertNewAmenityBooking(){
        displayLoadingScreen();
        Building building = Building.get();
        Resident resident = Resident.get();
        // copyFromRealm gives an unmanaged copy of the Realm-managed resident, detached from the
        // base class's realm instance, and the controller receives that copy.
        Resident residentM = realm.copyFromRealm(resident);
        controller.insert(this, building.getId(), residentM, request.getDate(), request, (tokenList) -> {
            dismissLoadingScreen();
            // Only fee-enabled bookings need a payment step; the others skip straight to the
            // finish screen.
            if (request.isFeeEnable()) {
                Intent intent = new Intent(this, NewAmenityStep6.class);
                intent.putExtra(NewAmenityStep6.AMENITY_TOKEN_LIST_KEY, tokenList);
                intent.putExtra(NewAmenityStep6.AMENITY_REQUEST_KEY, request);
                startActivity(intent);
            }
            else {
                // create stack for 3 activity: Home, Amenity List & Finish
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                Intent dashBoard = new Intent(this, DashboardActivity.class);
                // NEW_TASK with CLEAR_TOP on the root intent removes the booking wizard's screens
                // from the stack, so Back from the finish screen leads to the amenity list and
                // then to the dashboard.
                dashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent amenityList = new Intent(this, AmenityListActivity.class);
                Intent finish = new Intent(this, NewAmenityFinish.class);
                // Payment mode 1 is also the value NewAmenityStep6 sends after a PayPal
                // confirmation; cash there uses 0.
                finish.putExtra(NewAmenityFinish.PAYMENT_MODE_KEY, 1);
                stackBuilder.addNextIntent(dashBoard);
                stackBuilder.addNextIntent(amenityList);
                stackBuilder.addNextIntent(finish);
                // All three activities start together, with the finish screen on top.
                stackBuilder.startActivities();
                finish();
            }
        }, (e) -> {
            dismissLoadingScreen();
            displayAlert(getString(R.string.Error), e, null);
        });

    }

}
