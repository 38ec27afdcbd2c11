/*
 * Lets the user pay the fee for a booking already inserted by step 5, using the token list and
 * request passed in the intent. Which payment buttons are visible depends on the request's PayPal,
 * Stripe and cash fields, and the fee string is shown beside them. The PayPal SDK service is
 * started in onCreate and stopped in onDestroy, so it lasts only as long as this screen. Cash
 * jumps straight to the finish stack with mode 0. PayPal and Stripe each first fetch a key from
 * the controller: the PayPal key is put into a web URL opened by a viewer, and the Stripe key is
 * handed to StripeActivity. A PayPal confirmation in onActivityResult leads to the finish stack
 * with mode 1.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.AmenityList.AmenityListActivity;
import com.melrerex.capitolgrand.Activity.Amenity.Base.BaseNewAmenity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Stripe.StripeActivity;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityBookingTokenList;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

public class NewAmenityStep6 extends BaseNewAmenity {
   // Payment config
   private static final int PAYPAL_REQUEST_CODE = 500;
   /**
    * Static, so every instance of this screen hands the same configuration to the service.
    */
   private static PayPalConfiguration configuration = new PayPalConfiguration()
           .environment("live")
           .acceptCreditCards(false)
           .clientId("YOUR_PAYPAL_CLIENT_ID");
   public static final String AMENITY_TOKEN_LIST_KEY = "AMENITY_TOKEN_LIST_KEY";
   public static final String AMENITY_REQUEST_KEY = "AMENITY_REQUEST_KEY";
   private AmenityBookingTokenList tokenList;
   private NewAmenityRequest request;
   private NewAmenityController controller = new NewAmenityController();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_new_amenity_step6);
      tokenList = getIntent().getParcelableExtra(AMENITY_TOKEN_LIST_KEY);
      request = getIntent().getParcelableExtra(AMENITY_REQUEST_KEY);
      setupInitUI();

      Intent payPalServiceIntent = new Intent(this, PayPalService.class);
      // The PayPal service takes its configuration from this extra.
      payPalServiceIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", configuration);
      startService(payPalServiceIntent);

      // Clips the PayPal button's drawing to its outline, so the content follows the background's
      // shape.
      findViewById(R.id.btnPayByPaypal).setClipToOutline(true);
   }

   @Override
   protected void onDestroy() {
      Intent payPalServiceIntent = new Intent(this, PayPalService.class);
      // Stopping here pairs with the start in onCreate.
      stopService(payPalServiceIntent);
      super.onDestroy();
   }

   public void setupInitUI(){
      setTitle(getString(R.string.new_amenity_step6_title));
      setSubTitle(getString(R.string.new_amenity_step6_subtitle));
      // Any value other than the empty string shows the PayPal button.
      if (!request.getPayPalEnable().equals(""))
         findViewById(R.id.btnPayByPaypal).setVisibility(View.VISIBLE);
      else findViewById(R.id.btnPayByPaypal).setVisibility(View.GONE);

      if (!request.getStripeEnable().equals(""))
         findViewById(R.id.btnPayByStripe).setVisibility(View.VISIBLE);
      else findViewById(R.id.btnPayByStripe).setVisibility(View.GONE);

      // Only a value of exactly 1 shows the cash button.
      if (request.getCash_payment() == 1)
          findViewById(R.id.btnPayByCash).setVisibility(View.VISIBLE);
      else findViewById(R.id.btnPayByCash).setVisibility(View.GONE);

      // Next is hidden because each payment button does its own navigation.
      findViewById(R.id.btnNext).setVisibility(View.GONE);
      // Back leaves the flow for the amenity list without finishing the payment; the booking was
      // already inserted in step 5.
      findViewById(R.id.btnBack).setOnClickListener((view) -> {
         Intent intent = new Intent(this, AmenityListActivity.class);
         startActivity(intent);
         finish();
      });
      ((TextView)findViewById(R.id.txtBookingFee)).setText(request.getFeeString());

      // setup view action
      findViewById(R.id.btnPayByCash).setOnClickListener((view) -> {
         // navigate to finish screen
         navigateToFinish(0);
      });

      findViewById(R.id.btnPayByPaypal).setOnClickListener((view) -> {
         // navigate to payment screen
         displayLoadingScreen();
         // The same controller call as Stripe, with "paypal" as the provider argument; the
         // returned key becomes the paykey in the URL.
         controller.getCSKeyStripe(this, String.valueOf(Building.get().getId()), "paypal", (cskey) -> {
            String url = buildURLForPayment(cskey);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            // The loading screen is dismissed only after the intent has been started.
            dismissLoadingScreen();
         }, (e) -> {
            // On failure, only a log entry and a toast are shown, and the screen stays open so the
            // user can pick another option.
            Log.e("Failed:", "cant get key paypal");
            Toast.makeText(this, "Can't connect to Paypal", Toast.LENGTH_SHORT).show();
            dismissLoadingScreen();
         });
      });


      findViewById(R.id.btnPayByStripe).setOnClickListener((view) -> {
         displayLoadingScreen();
         // The key is passed to StripeActivity under the "CSKEY" extra; this screen takes no
         // further step after that.
         controller.getCSKeyStripe(this, String.valueOf(Building.get().getId()), "stripe", (cskey) -> {
            Intent intent = new Intent(this, StripeActivity.class);
            intent.putExtra("CSKEY", cskey);
            startActivity(intent);
            dismissLoadingScreen();
         }, (e) -> {
            Log.e("Failed:", "cant get CSKey");
            Toast.makeText(this, "Can't connect to Stripe", Toast.LENGTH_SHORT).show();
            dismissLoadingScreen();
         });
      });

   }

   /**
    * Uses the same three-screen stack as step 5; state goes to the finish screen as the payment
    * mode, 0 for cash and 1 for a PayPal confirmation.
    */
   public void navigateToFinish(int state){
      // create stack for 3 activity: Home, Amenity List & Finish
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
      Intent dashBoard = new Intent(this, DashboardActivity.class);
      // CLEAR_TOP on the dashboard intent drops the wizard screens under the new stack.
      dashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      Intent amenityList = new Intent(this, AmenityListActivity.class);
      Intent finish = new Intent(this, NewAmenityFinish.class);
      finish.putExtra(NewAmenityFinish.PAYMENT_MODE_KEY, state);
      stackBuilder.addNextIntent(dashBoard);
      stackBuilder.addNextIntent(amenityList);
      stackBuilder.addNextIntent(finish);
      stackBuilder.startActivities();
      finish();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == PAYPAL_REQUEST_CODE){
         if (resultCode == RESULT_OK){
            // The confirmation is read only when the request code matches and the result is
            // RESULT_OK; the finish screen opens only when it is present.
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null){
               navigateToFinish(1);
            }
         }
      }
   }

   /**
    * Builds the PayPal web payment URL by appending the key, unchanged, as the paykey parameter.
    */
   private String buildURLForPayment(String paykey){
      StringBuffer strPayment = new StringBuffer();
      strPayment.append("https://www.paypal.com/webscr?cmd=_ap-payment&paykey=");
      strPayment.append(paykey);
      return strPayment.toString();
   }

   @Override
   public void onBackPressed() {
      // The default handling finishes this screen, and the amenity list is then started in its
      // place, matching the Back button.
      super.onBackPressed();
      Intent intent = new Intent(this, AmenityListActivity.class);
      startActivity(intent);
      finish();
   }
}
