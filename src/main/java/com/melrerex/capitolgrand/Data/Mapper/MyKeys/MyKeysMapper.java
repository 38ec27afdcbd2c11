/*
 * Fetches the keys list for a building: the building id fills the path, and each element of the
 * reply object's "data" array becomes a MyKeys through its parseJson.
 */
package com.melrerex.capitolgrand.Data.Mapper.MyKeys;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.MyKeys.MyKeys;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.ArrayList;

/**
 * The keys the building holds for the signed-in resident, each with its history.
 */
public class MyKeysMapper extends BaseMapper {

    public void getList(Context context, int buildingId, SuccessCallback<ArrayList<MyKeys>> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("keys/@buildingId"), String.valueOf(buildingId)).build();
        // A reply without a "data" array makes getJSONArray throw JSONException.
        send(context, url, null, json -> list(object(json).getJSONArray("data"), MyKeys::parseJson), success, failure);
    }
}
