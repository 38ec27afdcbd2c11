package com.melrerex.capitolgrand.Data.Mapper.MyParcels;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.MyParcels.MyParcels;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * The parcels the desk received for the signed-in resident, oldest first.
 */
public class MyParcelsMapper extends BaseMapper {

    public void getList(Context context, int buildingId, SuccessCallback<ArrayList<MyParcels>> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("parcels/@buildingId"), String.valueOf(buildingId)).build();
            VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), response -> {
                try {
                    Object obj = new JSONTokener(response).nextValue();
                    if (!(obj instanceof JSONObject)) {
                        throw new InvalidResponse();
                    }
                    JSONArray data = ((JSONObject) obj).getJSONArray("data");
                    ArrayList<MyParcels> list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(MyParcels.parseJson(data.getJSONObject(i)));
                    }
                    success.onSuccess(list);
                } catch (JSONException | ParseException | InvalidResponse e) {
                    failure.onFailure(e);
                }
            }, failure::onFailure);
        });
    }
}
