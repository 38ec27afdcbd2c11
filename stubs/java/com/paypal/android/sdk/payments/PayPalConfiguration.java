// Stand-in for the PayPal SDK's payment configuration (billing), which is not served here: it takes
// the settings and keeps none, since the stand-in service makes no payment.
package com.paypal.android.sdk.payments;

import java.io.Serializable;

public class PayPalConfiguration implements Serializable {

    public PayPalConfiguration environment(String environment) {
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        return this;
    }
}
