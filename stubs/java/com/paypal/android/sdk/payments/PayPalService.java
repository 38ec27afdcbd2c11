// Stand-in for the PayPal SDK's payment service (billing), which is not served here: it runs and
// does nothing, so no payment is ever made or confirmed.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
