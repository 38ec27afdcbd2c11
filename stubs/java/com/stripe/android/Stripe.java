// Stand-in for the Stripe payment SDK (billing), which is not served here: it takes no card and
// charges nothing, so every payment answers unpaid unless a test has called setPaid(true).
package com.stripe.android;

public class Stripe {

    public interface PaymentCallback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public void confirmPayment(String clientSecret, PaymentCallback callback) {
        callback.onResult(paid);
    }
}
