package com.melrerex.capitolgrand.Data.Mapper.Notification;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in resident's notifications, and their read marks on the server.
 */
public class NotificationMapper extends BaseMapper {

    /**
     * Replaces Notification's two lists and unread counts with the server's.
     */
    public void getNotificationList(Context context, String buildingId, SuccessCallback<Void> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notification/@buildingId"), buildingId).build();
            VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), response -> {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject building = json.getJSONObject("building");
                    JSONObject maintenance = json.getJSONObject("maintenance");
                    ArrayList<Notification> listB = parse(building.getJSONArray("data"));
                    ArrayList<Notification> listM = parse(maintenance.getJSONArray("data"));
                    Notification.setUreadB(String.valueOf(building.getInt("unread")));
                    Notification.setUreadM(String.valueOf(maintenance.getInt("unread")));
                    Notification.getListNotificationB().clear();
                    Notification.getListNotificationB().addAll(listB);
                    Notification.getListNotificationM().clear();
                    Notification.getListNotificationM().addAll(listM);
                    success.onSuccess(null);
                } catch (JSONException e) {
                    failure.onFailure(e);
                }
            }, failure::onFailure);
        });
    }

    public void checkReadAll(Context context, SuccessCallback<Void> success, FailureCallback failure) {
        post(context, "notification/read-all", success, failure);
    }

    public void checkReadNoti(Context context, String id, SuccessCallback<Void> success, FailureCallback failure) {
        post(context, "notification/" + id + "/read", success, failure);
    }

    private void post(Context context, String path, SuccessCallback<Void> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community(path)).build();
            VolleyRequest.shared(backgroundContext).post(url, new VolleyHeaderBuilder().buildDefaultJson(), new VolleyBodyBuilder().build(),
                    response -> success.onSuccess(null), failure::onFailure);
        });
    }

    private static ArrayList<Notification> parse(JSONArray data) throws JSONException {
        ArrayList<Notification> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(Notification.parseJson(data.getJSONObject(i)));
        }
        return list;
    }
}
