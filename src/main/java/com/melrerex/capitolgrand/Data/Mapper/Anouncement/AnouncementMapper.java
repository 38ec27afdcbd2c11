package com.melrerex.capitolgrand.Data.Mapper.Anouncement;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.Community.Anouncement;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Loads the building's announcements, newest first, and hands on the first of the page; null when
 * the page is empty.
 */
public class AnouncementMapper extends BaseMapper {

    public void get(Context context, int page, Integer buildingId, SuccessCallback<Anouncement> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("community/@buildingId/announcement"), String.valueOf(buildingId)).build() + "?page=" + page;
            VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), response -> {
                try {
                    Object obj = new JSONTokener(response).nextValue();
                    if (!(obj instanceof JSONObject)) {
                        throw new InvalidResponse();
                    }
                    JSONArray data = ((JSONObject) obj).getJSONArray("data");
                    success.onSuccess(data.length() > 0 ? Anouncement.parseJson(data.getJSONObject(0)) : null);
                } catch (JSONException | InvalidResponse e) {
                    failure.onFailure(e);
                }
            }, failure::onFailure);
        });
    }
}
