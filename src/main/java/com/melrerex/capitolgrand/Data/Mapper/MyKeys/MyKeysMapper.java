package com.melrerex.capitolgrand.Data.Mapper.MyKeys;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.MyKeys.MyKeys;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * The keys the building holds for the signed-in resident, each with its history.
 */
public class MyKeysMapper extends BaseMapper {

    public void getList(Context context, int buildingId, SuccessCallback<ArrayList<MyKeys>> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("keys/@buildingId"), String.valueOf(buildingId)).build();
            VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), response -> {
                try {
                    Object obj = new JSONTokener(response).nextValue();
                    if (!(obj instanceof JSONObject)) {
                        throw new InvalidResponse();
                    }
                    JSONArray data = ((JSONObject) obj).getJSONArray("data");
                    ArrayList<MyKeys> list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(MyKeys.parseJson(data.getJSONObject(i)));
                    }
                    success.onSuccess(list);
                } catch (JSONException | InvalidResponse e) {
                    failure.onFailure(e);
                }
            }, failure::onFailure);
        });
    }
}
