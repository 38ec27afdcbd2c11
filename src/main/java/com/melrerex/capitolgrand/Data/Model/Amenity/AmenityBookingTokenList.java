/*
 * Holds the token strings taken from an amenity booking reply and implements Parcelable so the
 * list can be written to and rebuilt from a Parcel.
 */
package com.melrerex.capitolgrand.Data.Model.Amenity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The tokens of the bookings that one insert made, carried on to the payment step.
 */
public class AmenityBookingTokenList implements Parcelable {

    /**
     * The list is stored as passed, with no copy.
     */
    private final ArrayList<String> tokens;

    public AmenityBookingTokenList(ArrayList<String> tokens) {
        this.tokens = tokens;
    }

    /**
     * createStringArrayList is the reading counterpart of writeStringList in writeToParcel; if
     * fields are added, both sides must write and read them in the same order.
     */
    protected AmenityBookingTokenList(Parcel in) {
        tokens = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tokens);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<AmenityBookingTokenList> CREATOR = new Creator<AmenityBookingTokenList>() {
        @Override
        public AmenityBookingTokenList createFromParcel(Parcel in) {
            return new AmenityBookingTokenList(in);
        }

        @Override
        public AmenityBookingTokenList[] newArray(int size) {
            return new AmenityBookingTokenList[size];
        }
    };
}
