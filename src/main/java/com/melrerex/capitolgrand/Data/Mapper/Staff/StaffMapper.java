/*
 * Loads the staff list of a building and turns each JSON entry into a StaffDetail. get fetches the
 * building's staff path through the shared VolleyRequest on the background path and expects a
 * top-level JSON array; parseJson fills one StaffDetail from one object and is static, so it can
 * be used without a mapper instance. Array entries that are not objects are skipped, while a body
 * that is not an array or cannot be parsed goes to failure.
 */
package com.melrerex.capitolgrand.Data.Mapper.Staff;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.Staff.StaffDetail;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StaffMapper extends BaseMapper {

    public void get(Context context, int buildingID, SuccessCallback<List<StaffDetail>> success, FailureCallback failure) {

        // A missing background context is reported as InternalError without sending any request.
        executeBackground(context, backgroundContext -> {
            if (null != backgroundContext) {
                String id = Integer.toString(buildingID);
                String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.staff("community/@buildingId/staff"), id).build();

                Map<String, String> headers = new VolleyHeaderBuilder().buildDefaultJson();
                VolleyRequest.shared(backgroundContext).get(url, headers, response -> {
                    try {
                        Object obj = new JSONTokener(response).nextValue();
                        if (obj instanceof JSONArray) {
                            List<StaffDetail> staffDetails = new ArrayList<>();

                            // optJSONObject returns null for entries that are not objects, so they
                            // are dropped and the list can be shorter than the array; an empty
                            // array passes an empty list to success.
                            for (int index = 0; index < ((JSONArray) obj).length(); index++) {
                                JSONObject item = ((JSONArray) obj).optJSONObject(index);
                                if (null != item) {
                                    StaffDetail staff = new StaffDetail();
                                    parseJson(staff, item);
                                    staffDetails.add(staff);
                                }
                            }

                            success.onSuccess(staffDetails);
                        } else { throw new InvalidResponse(); }
                    } catch (JSONException | InvalidResponse ex) { failure.onFailure(ex); }
                }, failure::onFailure);
            } else { failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError()); }
        });
    }

    /**
     * Uses only opt getters, so absent keys become 0 for numbers and an empty string for text
     * instead of throwing; a response like {"id":5} yields id 5 and every other field defaulted.
     */
    public static void parseJson(StaffDetail staffDetail, JSONObject json) {
        staffDetail.setId(json.optInt("id", 0));
        staffDetail.setBuilding(json.optInt("building", 0));

        staffDetail.setFirstName(json.optString("fname"));
        staffDetail.setLastName(json.optString("lname"));

        staffDetail.setEmail(json.optString("email"));
        staffDetail.setPhone(json.optString("phone"));
        staffDetail.setMobile(json.optString("mobile"));

        // The photo URL is nested inside a "photo" object; if that key is missing or not an
        // object, setPhoto is never called and the field keeps whatever StaffDetail starts with.
        JSONObject photo = json.optJSONObject("photo");
        if (photo != null) {
            staffDetail.setPhoto(photo.optString("url"));
        }

        staffDetail.setType(json.optInt("type", 0));
        staffDetail.setPosition(json.optString("position"));

        staffDetail.setWebsite(json.optString("website"));
        staffDetail.setStatus(json.optInt("status", 0));
        staffDetail.setName(json.optString("name"));

        staffDetail.setTypeText(json.optString("typeText"));
    }
}
