/*
 * Wraps the community maintenance endpoints. The reads build a URL, pass it to the inherited send
 * and turn the reply into models: a paged list with its total, one request, the building's
 * categories, or a category's attachments. submit works differently: inside executeBackground it
 * encodes each photo as a JPEG data URL and posts through VolleyRequest directly, ignoring the
 * reply body.
 */
package com.melrerex.capitolgrand.Data.Mapper.MaintenanceRequest;

import android.content.Context;
import android.util.Base64;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Functional.PhotoModel;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceFileAttachment;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequestCategoryList;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Data.Response.ScrollToLoadMoreListResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in resident's maintenance requests, the building's categories with their
 * attachments, and the submission of a new request.
 */
public class MaintenanceRequestMapper extends BaseMapper {

    /**
     * One page of the resident's requests of the query's section, in the query's order.
     */
    public void get(Context context, SearchTableQueryBuilder queryBuilder, SuccessCallback<ScrollToLoadMoreListResponse<MaintenanceRequest>> success, FailureCallback failure) {
        // queryBuilder.build() returns a string that starts with "?", so page 2 of "pending"
        // becomes ".../maintenance/list?page=2&section=pending"; this path carries no building id.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("maintenance/list")).build() + queryBuilder.build();
        send(context, url, null, json -> {
            JSONObject page = object(json);
            // The reply's "total" is kept beside this page's rows from "data"; getInt throws if
            // total is missing or not a number.
            return new ScrollToLoadMoreListResponse<>(page.getInt("total"), list(page.getJSONArray("data"), MaintenanceRequest::parseJson));
        }, success, failure);
    }

    public void getDetail(Context context, int maintenanceId, SuccessCallback<MaintenanceRequest> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("maintenance/@id"), String.valueOf(maintenanceId)).build();
        // The reply object itself is the request, not wrapped in a data member.
        send(context, url, null, json -> MaintenanceRequest.parseJson(object(json)), success, failure);
    }

    public void getMaintenanceCategory(Context context, int buildingId, SuccessCallback<MaintenanceRequestCategoryList> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("maintenance/@buildingId/category"), String.valueOf(buildingId)).build();
        // The whole reply is read as an array and parsed as one category list, unlike the paged
        // calls, which read an object's data.
        send(context, url, null, json -> MaintenanceRequestCategoryList.parseJson(array(json)), success, failure);
    }

    public void getMaintenanceAttachment(Context context, int buildingId, String categoryId, SuccessCallback<ArrayList<MaintenanceFileAttachment>> success, FailureCallback failure) {
        // The category id is a string and fills the second placeholder as given.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("maintenance/@buildingId/category/@categoryId/attachment"),
                String.valueOf(buildingId), categoryId).build();
        send(context, url, null, json -> list(array(json), MaintenanceFileAttachment::parseJson), success, failure);
    }

    /**
     * Sends the category, the detail and the photos (as JPEG data URLs) of a new request.
     */
    public void submit(Context context, int buildingId, Resident resident, MaintenanceRequest maintenanceRequest, SuccessCallback<Void> success, FailureCallback failure) {
        // The resident id is taken before executeBackground, so the block only needs the int.
        int residentId = resident.getId();
        executeBackground(context, backgroundContext -> {
            // Without a background context the submit ends with InternalError before any photo is
            // encoded or anything is sent.
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            JSONArray photos = new JSONArray();
            // Each photo is compressed to JPEG at quality 90 and Base64-encoded with NO_WRAP, so
            // the data URL has no line breaks; an empty photo list sends an empty "photos" array.
            for (PhotoModel photo : maintenanceRequest.getPhotoList()) {
                photos.put("data:image/jpeg;base64," + Base64.encodeToString(photo.getJpeg(), Base64.NO_WRAP));
            }
            String body = new VolleyBodyBuilder()
                    .setParameter("resident", residentId)
                    .setParameter("category", maintenanceRequest.getServiceId())
                    .setParameter("detail", maintenanceRequest.getDetail())
                    .setParameter("photos", photos)
                    .build();
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("maintenance/@buildingId/submit"), String.valueOf(buildingId)).build();
            // The post uses the default JSON headers and ignores the response content: success
            // gets null, and the request's failure goes straight to the failure callback.
            VolleyRequest.shared(backgroundContext).post(url, new VolleyHeaderBuilder().buildDefaultJson(), body, response -> success.onSuccess(null), failure::onFailure);
        });
    }
}
