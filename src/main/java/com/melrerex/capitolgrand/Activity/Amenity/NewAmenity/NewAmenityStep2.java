/*
 * Reads the request from its intent and shows the amenity name as the subtitle, with its terms
 * below. It loads the documents for that amenity's calendar id into a list. On Next, the same
 * request object goes on to NewAmenityStep3 unchanged.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter.AttachmentListStep2Adapter;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

/**
 * Second booking step: the amenity's terms and the documents attached to them; Next accepts them.
 */
public class NewAmenityStep2 extends BaseNewAmenity {

    /**
     * Callers must put a NewAmenityRequest under this key; onCreate reads its calendar name, terms
     * and id.
     */
    public static final String AMENITY_REQUEST_KEY = "NewAmenityStep2.AMENITY_REQUEST_KEY";
    private NewAmenityController controller = new NewAmenityController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_amenity_step2);
        NewAmenityRequest request = getIntent().getParcelableExtra(AMENITY_REQUEST_KEY);
        setTitle(getString(R.string.new_amenity_step2_title));
        setSubTitle(request.getCalendarName());
        ((TextView) findViewById(R.id.txtTerms)).setText(request.getTerms());

        RecyclerView rcl = findViewById(R.id.rclAttachment);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        // The attachment adapter is set only when the list arrives, and Next does not wait for it.
        controller.getAttachmentList(this, Building.get().getId(), request.getCalendarId(), list -> rcl.setAdapter(new AttachmentListStep2Adapter(list)), e -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), e, null);
            }
        });

        // Nothing is added to the request here; it is forwarded as received.
        findViewById(R.id.btnNext).setOnClickListener(view -> {
            Intent intent = new Intent(this, NewAmenityStep3.class);
            intent.putExtra(NewAmenityStep3.AMENITY_REQUEST_KEY, request);
            startActivity(intent);
        });
    }
}
