/*
 * Fetches the signed-in resident's profile from the auth endpoint and maps the reply object field
 * by field onto a Profile. parseJson is public and static, so it can map any profile JSON object,
 * not only this call's reply.
 */
package com.melrerex.capitolgrand.Data.Mapper.Profile;

import android.content.Context;

import com.melrerex.activebm.Data.Model.Profile.Profile;
import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONObject;

/**
 * Loads the signed-in resident's profile.
 */
public class ProfileMapper extends BaseMapper {

    public void get(Context context, SuccessCallback<Profile> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.auth("resident/profile")).build();
        send(context, url, null, json -> parseJson(object(json)), success, failure);
    }

    public static Profile parseJson(JSONObject json) {
        Profile profile = new Profile();
        // The opt getters never throw: a missing number becomes 0 and a missing string becomes "",
        // so a partial reply still gives a Profile with those defaults.
        profile.setId(json.optInt("id"));
        profile.setLogin(json.optInt("login"));
        profile.setBuilding(json.optInt("building"));
        profile.setApartment(json.optString("apartment"));
        // The reply uses snake_case keys such as "first_name" and "emergency_phone", while
        // typeText and memberText are read in camelCase.
        profile.setFirstName(json.optString("first_name"));
        profile.setLastName(json.optString("last_name"));
        profile.setPhone(json.optString("phone"));
        profile.setMobile(json.optString("mobile"));
        profile.setFax(json.optString("fax"));
        profile.setSecondNumber(json.optString("second_number"));
        profile.setEmail(json.optString("email"));
        profile.setType(json.optInt("type"));
        // The photo is nested as an object with a "url"; without that object setPhoto is never
        // called and the field keeps what new Profile() gave it.
        JSONObject photo = json.optJSONObject("photo");
        if (photo != null) {
            profile.setPhoto(photo.optString("url"));
        }
        profile.setMember(json.optInt("member"));
        profile.setMain(json.optString("main"));
        profile.setEmergency(json.optString("emergency"));
        profile.setEmergencyPhone(json.optString("emergency_phone"));
        profile.setAdded(json.optString("added"));
        profile.setState(json.optInt("state"));
        profile.setUpdated(json.optString("updated"));
        profile.setUsername(json.optString("username"));
        profile.setName(json.optString("name"));
        profile.setTypeText(json.optString("typeText"));
        profile.setMemberText(json.optString("memberText"));
        return profile;
    }
}
