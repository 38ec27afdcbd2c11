/*
 * Fills a detail screen from the MyParcels passed under PARCEL_KEY. It shows the description,
 * received date and status, and a collector and collection-date section that appears only when the
 * parcel is delivered.
 */
package com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Data.Model.MyParcels.MyParcels;

/**
 * One parcel: what it is, when it came, and who collected it once it is delivered.
 */
public class MyParcelsDetailActivity extends BaseToolbarActivity {

    /**
     * Extra key under which callers must pass the parcel; onCreate reads it without a null check.
     */
    public static final String PARCEL_KEY = "MyParcelsDetailActivity.PARCEL_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_parcels_detail);
        updateToolbarTitle(getString(R.string.my_parcels_detail_title));

        MyParcels parcel = getIntent().getParcelableExtra(PARCEL_KEY);
        ((TextView) findViewById(R.id.txtParcelDescription)).setText(parcel.getDescription());
        ((TextView) findViewById(R.id.txtParcelReceived)).setText(parcel.getReceiveDateString());
        ((TextView) findViewById(R.id.txtParcelStatus)).setText(parcel.isDilivered() ? R.string.my_parcels_status_collected : R.string.my_parcels_status_waiting);
        ((TextView) findViewById(R.id.txtParcelCollector)).setText(parcel.getCollector());
        ((TextView) findViewById(R.id.txtParcelCollectDate)).setText(parcel.getCollectDateString());
        // The collector and collection date are always filled in, but while the parcel is not
        // delivered the section is GONE, so it takes no space.
        findViewById(R.id.lnlyParcelCollected).setVisibility(parcel.isDilivered() ? View.VISIBLE : View.GONE);
    }
}
