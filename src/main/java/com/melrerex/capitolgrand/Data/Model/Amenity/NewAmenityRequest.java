/*
 * Holds one amenity booking and carries it between screens as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together. The fee drives isFeeEnable and getFeeString, the time list is joined into one line for
 * display, and the date is formatted either as the backend's pattern or through DateUtils.
 */
package com.melrerex.capitolgrand.Data.Model.Amenity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrerex.capitolgrand.Utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A booking as the steps fill it in: the amenity (its calendar) with its fee, payment methods and
 * terms, then the date, the time slots and a comment. The bookings list shows stored bookings in it
 * too.
 */
public class NewAmenityRequest implements Parcelable {

    private int calendarId;
    /**
     * String fields start as "" and time as an empty list, so a new request's getters return
     * non-null values until a setter stores null.
     */
    private String calendarName = "";
    private String terms = "";
    private double fee;
    /**
     * "" when the amenity takes no PayPal or Stripe payment.
     */
    private String payPalEnable = "";
    private String stripeEnable = "";
    private int cash_payment;
    private boolean multiSlotEnable;
    private Date date;
    private List<String> time = new ArrayList<>();
    private String comment = "";

    public NewAmenityRequest() {
    }

    protected NewAmenityRequest(Parcel in) {
        calendarId = in.readInt();
        calendarName = in.readString();
        terms = in.readString();
        fee = in.readDouble();
        payPalEnable = in.readString();
        stripeEnable = in.readString();
        cash_payment = in.readInt();
        // The boolean travels as an int: 1 for true, 0 for false.
        multiSlotEnable = in.readInt() == 1;
        long millis = in.readLong();
        // -1 is the marker writeToParcel writes for a null date.
        date = millis == -1 ? null : new Date(millis);
        // readStringList fills the list that the field initialiser has already created.
        in.readStringList(time);
        comment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(calendarId);
        dest.writeString(calendarName);
        dest.writeString(terms);
        dest.writeDouble(fee);
        dest.writeString(payPalEnable);
        dest.writeString(stripeEnable);
        dest.writeInt(cash_payment);
        dest.writeInt(multiSlotEnable ? 1 : 0);
        // A null date is written as -1, the marker the parcel constructor checks.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeStringList(time);
        dest.writeString(comment);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the request from a parcel, for example when it arrives as an
     * intent extra.
     */
    public static final Creator<NewAmenityRequest> CREATOR = new Creator<NewAmenityRequest>() {
        @Override
        public NewAmenityRequest createFromParcel(Parcel in) {
            return new NewAmenityRequest(in);
        }

        @Override
        public NewAmenityRequest[] newArray(int size) {
            return new NewAmenityRequest[size];
        }
    };

    public int getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public boolean isFeeEnable() {
        // A fee of 0 or less counts as no fee, so 0 gives false and 12.5 gives true.
        return fee > 0;
    }

    /**
     * 50 gives "$50.00".
     */
    public String getFeeString() {
        // %.2f rounds to two places, so 9.999 gives "$10.00"; Locale.ENGLISH keeps "." as the
        // decimal mark whatever the device language.
        return String.format(Locale.ENGLISH, "$%.2f", fee);
    }

    public String getPayPalEnable() {
        return payPalEnable;
    }

    public void setPayPalEnable(String payPalEnable) {
        this.payPalEnable = payPalEnable;
    }

    public String getStripeEnable() {
        return stripeEnable;
    }

    public void setStripeEnable(String stripeEnable) {
        this.stripeEnable = stripeEnable;
    }

    public int getCash_payment() {
        return cash_payment;
    }

    public void setCash_payment(int cash_payment) {
        this.cash_payment = cash_payment;
    }

    public boolean isMultiSlotEnable() {
        return multiSlotEnable;
    }

    public void setMultiSlotEnable(boolean multiSlotEnable) {
        this.multiSlotEnable = multiSlotEnable;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The date as the backend takes it: "2026-12-19".
     */
    public String getDateString() {
        // A new formatter is built on each call, and date must be set first, since formatting a
        // null date throws.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public String getDateFormattedString() {
        return DateUtils.getDateString(date);
    }

    public List<String> getTime() {
        // Returns the live list, so changes made by the caller change this request.
        return time;
    }

    public void setTime(List<String> time) {
        // Stores the caller's list itself, not a copy.
        this.time = time;
    }

    public String getTimeListString() {
        // Joins the slots with a comma and a space, so ["10:00", "11:00"] gives "10:00, 11:00" and
        // an empty list gives "".
        return TextUtils.join(", ", time);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
