/*
 * Lists the building's amenity categories in a RecyclerView. On Next, the category selected in the
 * adapter becomes a NewAmenityRequest, passed as a parcelable extra to NewAmenityStep2. That
 * request is the object the later steps read from their intent, add to and forward. Loading errors
 * alert only while the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter.AmenityCategoryListAdapter;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityCategory;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

/**
 * First booking step: the resident picks the amenity, whose fee, payment methods, multi-slot
 * setting and terms start a new request.
 */
public class NewAmenityStep1 extends BaseNewAmenity {

    /**
     * One controller serves the whole screen; the class shown keeps no fields.
     */
    private NewAmenityController controller = new NewAmenityController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame's setContentView wraps this layout inside its own, so setTitle and setSubTitle
        // must come after it to find their views.
        setContentView(R.layout.a_new_amenity_step1);
        setTitle(getString(R.string.new_amenity_step1_title));
        setSubTitle(getString(R.string.new_amenity_step1_subtitle));

        RecyclerView rcl = findViewById(R.id.rclAmenityCategory);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set in the success callback and holds the resident's selection, which the
        // Next handler reads back from the RecyclerView.
        controller.getCategoryList(this, Building.get().getId(), list -> rcl.setAdapter(new AmenityCategoryListAdapter(list)), e -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), e, null);
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // Until the list arrives there is no adapter; that and no choice both give the alert.
            AmenityCategoryListAdapter adapter = (AmenityCategoryListAdapter) rcl.getAdapter();
            AmenityCategory category = adapter == null ? null : adapter.getSelectedCategory();
            if (category == null) {
                displayAlert(getString(R.string.Error), getString(R.string.new_amenity_step1_warning), null);
                return;
            }
            // Copies what the later steps need from the category. For example, step 2 shows
            // getCalendarName and getTerms and loads attachments by getCalendarId.
            NewAmenityRequest request = new NewAmenityRequest();
            request.setCalendarId(category.getId());
            request.setCalendarName(category.getName());
            request.setTerms(category.getTerms());
            request.setFee(category.getFee());
            request.setPayPalEnable(category.getPaypal());
            request.setStripeEnable(category.getStripe());
            request.setCash_payment(category.getCashPayment());
            request.setMultiSlotEnable(category.isMultiSlot());
            // The request is the only extra, and it is stored under step 2's own key.
            Intent intent = new Intent(this, NewAmenityStep2.class);
            intent.putExtra(NewAmenityStep2.AMENITY_REQUEST_KEY, request);
            startActivity(intent);
        });
    }
}
