/*
 * Parses a parcel record from JSON into dates and a delivered flag, and carries it between screens
 * as a Parcelable. The received date is required, while the collected date stays null until the
 * parcel is picked up. The parcel constructor reads the fields in the order writeToParcel writes
 * them, using -1 as the marker for a null collected date.
 */
package com.melrerex.capitolgrand.Data.Model.MyParcels;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerex.capitolgrand.Utils.DateUtils;
import com.melrerex.capitolgrand.Utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/**
 * A parcel the desk received for the resident; once delivered, who collected it and when.
 */
public class MyParcels implements Parcelable {

    private String description;
    private Date received;
    /**
     * Filled from the JSON key "delivered".
     */
    private boolean dilivered;
    private String collector;
    private Date collected;

    public static MyParcels parseJson(JSONObject json) throws JSONException, ParseException {
        MyParcels parcel = new MyParcels();
        parcel.description = json.optString("description");
        // "received" is required: an absent key makes getString throw a JSONException, and an
        // unparseable date throws a ParseException; both go to the caller.
        parcel.received = DateUtils.parseServerDate(json.getString("received"));
        // optBoolean gives false when "delivered" is absent.
        parcel.dilivered = json.optBoolean("delivered");
        parcel.collector = json.optString("collector");
        String collected = JsonUtils.getNullableString("collected", json);
        // Only a non-null value is parsed, so a parcel that has not been collected keeps collected
        // as null.
        parcel.collected = collected == null ? null : DateUtils.parseServerDate(collected);
        return parcel;
    }

    /**
     * Private, so instances come only from parseJson or from a parcel.
     */
    private MyParcels() {
    }

    protected MyParcels(Parcel in) {
        description = in.readString();
        // No null marker is used for received, since parseJson either sets it or throws.
        received = new Date(in.readLong());
        dilivered = in.readInt() == 1;
        collector = in.readString();
        long millis = in.readLong();
        // -1 is the marker writeToParcel writes for a null collected date.
        collected = millis == -1 ? null : new Date(millis);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeLong(received.getTime());
        dest.writeInt(dilivered ? 1 : 0);
        dest.writeString(collector);
        // A null collected date is written as -1.
        dest.writeLong(collected == null ? -1 : collected.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyParcels> CREATOR = new Creator<MyParcels>() {
        @Override
        public MyParcels createFromParcel(Parcel in) {
            return new MyParcels(in);
        }

        @Override
        public MyParcels[] newArray(int size) {
            return new MyParcels[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getReceiveDateString() {
        return DateUtils.getDateString(received);
    }

    public boolean isDilivered() {
        return dilivered;
    }

    public String getCollector() {
        return collector;
    }

    /**
     * "" before the parcel is collected.
     */
    public String getCollectDateString() {
        return DateUtils.getDateString(collected);
    }
}
