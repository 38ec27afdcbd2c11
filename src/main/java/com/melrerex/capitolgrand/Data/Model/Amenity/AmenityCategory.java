package com.melrerex.capitolgrand.Data.Model.Amenity;

import org.json.JSONObject;

/**
 * An amenity of the building that can be booked, with its fee, the payment methods it takes
 * ("" for one it does not), whether one booking may take several time slots, and its terms.
 */
public class AmenityCategory {

    private int id;
    private String name;
    private String terms;
    private double fee;
    private String paypal;
    private String stripe;
    private int cashPayment;
    private boolean multiSlot;

    public static AmenityCategory parseJson(JSONObject json) {
        AmenityCategory category = new AmenityCategory();
        category.id = json.optInt("id");
        category.name = json.optString("name");
        category.terms = json.optString("terms");
        category.fee = json.optDouble("fee", 0);
        category.paypal = json.optString("paypal");
        category.stripe = json.optString("stripe");
        category.cashPayment = json.optInt("cash_payment");
        category.multiSlot = json.optInt("multi_slot") == 1;
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTerms() {
        return terms;
    }

    public double getFee() {
        return fee;
    }

    public String getPaypal() {
        return paypal;
    }

    public String getStripe() {
        return stripe;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public boolean isMultiSlot() {
        return multiSlot;
    }
}
