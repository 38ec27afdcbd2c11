/*
 * Parses one key sign-out record from JSON, carries it in a parcel as five strings, and turns the
 * raw server timestamps into display dates and times when asked. The timestamps stay as server
 * text; each getter parses its own through DateUtils.parseServerDate and formats it with a fixed
 * English pattern, so nothing is parsed until it is shown.
 */
package com.melrerex.capitolgrand.Data.Model.MyKeys;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerex.capitolgrand.Utils.DateUtils;
import com.melrerex.capitolgrand.Utils.JsonUtils;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One time a key left the desk: when it was signed out and back in (null while it is still out),
 * to whom, and why.
 */
public class MyKeysHistory implements Parcelable {

    private String signOut;
    private String signIn;
    private String contact;
    private String company;
    private String reason;

    /**
     * A JSON null reason is kept as the text "null".
     */
    public static MyKeysHistory parseJson(JSONObject json) {
        MyKeysHistory history = new MyKeysHistory();
        history.signOut = JsonUtils.getNullableString("signed_out", json);
        history.signIn = JsonUtils.getNullableString("signed_in", json);
        history.contact = json.optString("contact");
        history.company = json.optString("company");
        history.reason = json.optString("reason");
        return history;
    }

    /**
     * Private, so instances come only from parseJson or from a parcel.
     */
    private MyKeysHistory() {
    }

    protected MyKeysHistory(Parcel in) {
        // Read in the same order writeToParcel writes; readString gives null back for a null
        // string, so a key that is still out keeps a null signIn after the trip.
        signOut = in.readString();
        signIn = in.readString();
        contact = in.readString();
        company = in.readString();
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signOut);
        dest.writeString(signIn);
        dest.writeString(contact);
        dest.writeString(company);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyKeysHistory> CREATOR = new Creator<MyKeysHistory>() {
        @Override
        public MyKeysHistory createFromParcel(Parcel in) {
            return new MyKeysHistory(in);
        }

        @Override
        public MyKeysHistory[] newArray(int size) {
            return new MyKeysHistory[size];
        }
    };

    /**
     * A server date's part in that format; "" when there is none.
     */
    private static String part(String serverDate, String format) {
        try {
            // A new formatter is built on each call; Locale.ENGLISH fixes the month abbreviations
            // in English, and the text is produced in the device's default time zone.
            return new SimpleDateFormat(format, Locale.ENGLISH).format(DateUtils.parseServerDate(serverDate));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public String getSignOutDate() {
        // Two-digit day, three-letter English month and four-digit year.
        return part(signOut, "dd MMM yyyy");
    }

    public String getSignOutTime() {
        // 24-hour time, so a quarter past two in the afternoon shows as "14:15".
        return part(signOut, "HH:mm");
    }

    public String getSignInDate() {
        return part(signIn, "dd MMM yyyy");
    }

    public String getSignInTime() {
        return part(signIn, "HH:mm");
    }

    public String getContact() {
        return contact;
    }

    public String getCompany() {
        return company;
    }

    public String getReason() {
        return reason;
    }
}
