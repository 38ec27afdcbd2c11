package com.melrerex.capitolgrand.Activity.Stripe;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.AmenityList.AmenityListActivity;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityFinish;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.stripe.android.Stripe;

/**
 * Pays a booking fee by card through Stripe with the client secret given under "CSKEY". Paid goes
 * to the finish screen; unpaid tells the resident and stays.
 */
public class StripeActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_stripe);
        updateToolbarTitle(getString(R.string.stripe_title));
        String clientSecret = getIntent().getStringExtra("CSKEY");

        findViewById(R.id.btnStripePay).setOnClickListener(view -> new Stripe().confirmPayment(clientSecret, paid -> {
            if (!paid) {
                displayAlert(getString(R.string.Error), getString(R.string.stripe_unpaid), null);
                return;
            }
            // Home, the bookings list and the finish screen, as after the other payments.
            Intent dashBoard = new Intent(this, DashboardActivity.class);
            dashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent finish = new Intent(this, NewAmenityFinish.class);
            finish.putExtra(NewAmenityFinish.PAYMENT_MODE_KEY, 1);
            TaskStackBuilder.create(this).addNextIntent(dashBoard).addNextIntent(new Intent(this, AmenityListActivity.class))
                    .addNextIntent(finish).startActivities();
            finish();
        }));
    }
}
