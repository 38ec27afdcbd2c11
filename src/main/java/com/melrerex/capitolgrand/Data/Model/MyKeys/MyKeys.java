/*
 * Parses a key record and its sign-out histories from JSON, and passes both between screens as a
 * Parcelable. The histories travel as a typed list that is rebuilt through MyKeysHistory.CREATOR.
 * The parcel constructor has to read the fields in the order writeToParcel writes them.
 */
package com.melrerex.capitolgrand.Data.Model.MyKeys;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A key the building holds for the resident, with where it is kept and its sign-out history,
 * newest first.
 */
public class MyKeys implements Parcelable {

    private String key;
    private String typeText;
    private String locationText;
    private List<MyKeysHistory> histories = new ArrayList<>();

    public static MyKeys parseJson(JSONObject json) throws JSONException {
        MyKeys keys = new MyKeys();
        keys.key = json.optString("key");
        keys.typeText = json.optString("typeText");
        keys.locationText = json.optString("locationText");
        // getJSONArray throws when "histories" is absent or is not an array, so unlike the
        // optString fields, which fall back to "", this key is required.
        JSONArray histories = json.getJSONArray("histories");
        // Histories are kept in the order the server sends them.
        for (int i = 0; i < histories.length(); i++) {
            keys.histories.add(MyKeysHistory.parseJson(histories.getJSONObject(i)));
        }
        return keys;
    }

    /**
     * Private, so instances come only from parseJson or from a parcel.
     */
    private MyKeys() {
    }

    protected MyKeys(Parcel in) {
        key = in.readString();
        typeText = in.readString();
        locationText = in.readString();
        // readTypedList fills the list the field initialiser created, using MyKeysHistory.CREATOR,
        // and must match the writeTypedList below.
        in.readTypedList(histories, MyKeysHistory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(typeText);
        dest.writeString(locationText);
        dest.writeTypedList(histories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyKeys> CREATOR = new Creator<MyKeys>() {
        @Override
        public MyKeys createFromParcel(Parcel in) {
            return new MyKeys(in);
        }

        @Override
        public MyKeys[] newArray(int size) {
            return new MyKeys[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getLocationText() {
        return locationText;
    }

    public List<MyKeysHistory> getHistories() {
        // Returns the live list, not a copy.
        return histories;
    }
}
