package com.melrerex.capitolgrand.Data.Mapper.Anouncement;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.Community.Anouncement;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;

/**
 * Loads the building's announcements, newest first, and hands on the first of the page; null when
 * the page is empty.
 */
public class AnouncementMapper extends BaseMapper {

    public void get(Context context, int page, Integer buildingId, SuccessCallback<Anouncement> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("community/@buildingId/announcement"), String.valueOf(buildingId)).build() + "?page=" + page;
        send(context, url, null, json -> {
            JSONArray data = object(json).getJSONArray("data");
            return data.length() > 0 ? Anouncement.parseJson(data.getJSONObject(0)) : null;
        }, success, failure);
    }
}
