/*
 * Fetches the parcels list for a building: the building id fills the path, and each element of the
 * reply object's "data" array becomes a MyParcels through its parseJson.
 */
package com.melrerex.capitolgrand.Data.Mapper.MyParcels;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.MyParcels.MyParcels;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.ArrayList;

/**
 * The parcels the desk received for the signed-in resident, oldest first.
 */
public class MyParcelsMapper extends BaseMapper {

    public void getList(Context context, int buildingId, SuccessCallback<ArrayList<MyParcels>> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("parcels/@buildingId"), String.valueOf(buildingId)).build();
        // A reply without a "data" array makes getJSONArray throw JSONException.
        send(context, url, null, json -> list(object(json).getJSONArray("data"), MyParcels::parseJson), success, failure);
    }
}
