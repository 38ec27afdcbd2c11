/*
 * Fetches the building's documents and forms: getList fills the path with the building id, and the
 * parser turns each element of the reply object's "data" array into a DocumentsAndForms through
 * its parseJson.
 */
package com.melrerex.capitolgrand.Data.Mapper.DocumentsAndForms;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.DocumentsAndForms.DocumentsAndForms;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.ArrayList;

/**
 * The building's documents and forms.
 */
public class DocumentsAndFormsMapper extends BaseMapper {

    public void getList(Context context, int buildingId, SuccessCallback<ArrayList<DocumentsAndForms>> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("documents/@buildingId"), String.valueOf(buildingId)).build();
        // A reply without a "data" array makes getJSONArray throw JSONException.
        send(context, url, null, json -> list(object(json).getJSONArray("data"), DocumentsAndForms::parseJson), success, failure);
    }
}
