package com.melrerex.capitolgrand.Data.Mapper.BusinessDirectory;

import android.content.Context;
import android.net.Uri;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.BusinessDirectory.BusinessDirectory;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.List;

/**
 * The businesses around a building of one type ("all" for every type) whose name holds the query.
 */
public class BusinessDirectoryMapper extends BaseMapper {

    public void get(Context context, int buildingId, String type, String query, SuccessCallback<List<BusinessDirectory>> success, FailureCallback failure) {
        // A null or empty query leaves the list unfiltered.
        Uri.Builder builder = new Uri.Builder().appendQueryParameter("type", type);
        if (query != null) {
            builder.appendQueryParameter("search", query);
        }
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("business/@buildingId"), String.valueOf(buildingId)).build() + builder.build();
        send(context, url, null, json -> list(array(json), BusinessDirectory::parseJson), success, failure);
    }
}
