// Stand-in for the PayPal SDK's payment confirmation (billing), which is not served here: nothing
// makes one, since the stand-in service confirms no payment.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentConfirmation implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
