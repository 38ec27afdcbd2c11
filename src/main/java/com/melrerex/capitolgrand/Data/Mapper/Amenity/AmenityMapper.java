/*
 * Wraps the community amenity endpoints. Each public method builds a URL from the building id
 * (plus a calendar or provider where needed), passes it with an optional JSON body to the
 * inherited send, and gives send a parser lambda that turns the reply into the value handed to the
 * success callback. Every method but getCSKey reads its rows from the reply object's "data" array
 * through the private data helper, and strings flattens arrays of text. insert and getBookingList
 * share the booking path and the yyyy-MM-dd day pattern. No state is kept between calls.
 */
package com.melrerex.capitolgrand.Data.Mapper.Amenity;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityBookingTokenList;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityCategory;
import com.melrerex.capitolgrand.Data.Model.Amenity.AttachmentAmenity;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The building's amenities, their attachments and free time slots, and the resident's bookings
 * and payment keys.
 */
public class AmenityMapper extends BaseMapper {

    public void getCategoryList(Context context, int buildingId, SuccessCallback<ArrayList<AmenityCategory>> success, FailureCallback failure) {
        // The building id is turned into text to fill the @buildingId placeholder; each element of
        // the reply's data array goes through AmenityCategory.parseJson.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/list"), String.valueOf(buildingId)).build();
        send(context, url, null, json -> list(data(json), AmenityCategory::parseJson), success, failure);
    }

    public void getAttachmentList(Context context, int buildingId, int calendarId, SuccessCallback<ArrayList<AttachmentAmenity>> success, FailureCallback failure) {
        // Both ids fill the path's placeholders in order, building then calendar.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/@calendarId/attachment"), String.valueOf(buildingId), String.valueOf(calendarId)).build();
        send(context, url, null, json -> list(data(json), AttachmentAmenity::parseJson), success, failure);
    }

    /**
     * The slots of that day ("2026-12-19") that no booking has taken yet.
     */
    public void getValidTime(Context context, int buildingId, int calendarId, String date, SuccessCallback<List<String>> success, FailureCallback failure) {
        // The date is appended to the built path exactly as given, with no encoding, as the only
        // query parameter; the reply's data array is read as plain strings, one per free slot.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/@calendarId/time"), String.valueOf(buildingId), String.valueOf(calendarId)).build() + "?date=" + date;
        send(context, url, null, json -> strings(data(json)), success, failure);
    }

    public void insert(Context context, int buildingId, Resident resident, Date date, NewAmenityRequest request, SuccessCallback<AmenityBookingTokenList> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/booking"), String.valueOf(buildingId)).build();
        // The day is written as four-digit year, two-digit month and two-digit day; Locale.ENGLISH
        // keeps the digits Western whatever the device language. The slots go as a JSON array
        // built from request.getTime().
        String body = new VolleyBodyBuilder()
                .setParameter("calendar", request.getCalendarId())
                .setParameter("resident", resident.getId())
                .setParameter("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date))
                .setParameter("times", new JSONArray(request.getTime()))
                .setParameter("comment", request.getComment())
                .build();
        // Each object in the reply's data array contributes its "token" string, in reply order; an
        // object without one makes getString throw JSONException and no list is built.
        send(context, url, body, json -> {
            ArrayList<String> tokens = new ArrayList<>();
            JSONArray data = data(json);
            for (int i = 0; i < data.length(); i++) {
                tokens.add(data.getJSONObject(i).getString("token"));
            }
            return new AmenityBookingTokenList(tokens);
        }, success, failure);
    }

    /**
     * The key ("paypal" or "stripe") that pays the resident's booking with a fee.
     */
    public void getCSKey(Context context, String buildingId, String provider, SuccessCallback<String> success, FailureCallback failure) {
        // Here the building id arrives as a string and is used as given, with the provider filling
        // the second placeholder; the body is a literal empty JSON object.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/payment/@provider"), buildingId, provider).build();
        // The key is read from the top level of the reply, not from a data array.
        send(context, url, "{}", json -> object(json).getString("key"), success, failure);
    }

    /**
     * The resident's bookings, newest first.
     */
    public void getBookingList(Context context, int buildingId, SuccessCallback<ArrayList<NewAmenityRequest>> success, FailureCallback failure) {
        // Same path as insert, but no body is passed.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("amenity/@buildingId/booking"), String.valueOf(buildingId)).build();
        send(context, url, null, json -> {
            ArrayList<NewAmenityRequest> list = new ArrayList<>();
            JSONArray data = data(json);
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                // Only the calendar name, the day (parsed with the same pattern insert writes) and
                // the times are set on each fresh NewAmenityRequest.
                NewAmenityRequest booking = new NewAmenityRequest();
                booking.setCalendarName(row.getString("name"));
                booking.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(row.getString("date")));
                booking.setTime(strings(row.getJSONArray("times")));
                list.add(booking);
            }
            return list;
        }, success, failure);
    }

    /**
     * Shared by the parsers: the reply's "data" member must be an array, otherwise getJSONArray
     * throws JSONException.
     */
    private static JSONArray data(Object json) throws JSONException, InvalidResponse {
        return object(json).getJSONArray("data");
    }

    /**
     * Copies a JSON array element by element into a list of strings, keeping order; used for free
     * slots and for a booking's times.
     */
    private static ArrayList<String> strings(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
