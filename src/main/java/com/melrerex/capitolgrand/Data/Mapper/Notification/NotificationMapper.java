/*
 * Talks to the community notification endpoints. getNotificationList parses the reply into the
 * static lists and unread counts held by Notification, so the result lives in those statics and
 * the callback gets null. The two read calls post a body with no parameters and also return null.
 */
package com.melrerex.capitolgrand.Data.Mapper.Notification;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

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
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notification/@buildingId"), buildingId).build();
        send(context, url, null, response -> {
            // The reply holds two objects, "building" and "maintenance", each with a "data" array
            // and an "unread" count.
            JSONObject building = object(response).getJSONObject("building");
            JSONObject maintenance = object(response).getJSONObject("maintenance");
            // Both lists are parsed before any static is touched, so a malformed data array leaves
            // the previous lists and counts in place.
            ArrayList<Notification> listB = list(building.getJSONArray("data"), Notification::parseJson);
            ArrayList<Notification> listM = list(maintenance.getJSONArray("data"), Notification::parseJson);
            // Counts are stored as text, so an unread count of 3 becomes "3".
            Notification.setUreadB(String.valueOf(building.getInt("unread")));
            Notification.setUreadM(String.valueOf(maintenance.getInt("unread")));
            // The lists are cleared and refilled in place rather than replaced, so any holder of
            // the list returned by getListNotificationB or getListNotificationM sees the new rows.
            Notification.getListNotificationB().clear();
            Notification.getListNotificationB().addAll(listB);
            Notification.getListNotificationM().clear();
            Notification.getListNotificationM().addAll(listM);
            return null;
        }, success, failure);
    }

    public void checkReadAll(Context context, SuccessCallback<Void> success, FailureCallback failure) {
        post(context, "notification/read-all", success, failure);
    }

    public void checkReadNoti(Context context, String id, SuccessCallback<Void> success, FailureCallback failure) {
        // The id is spliced into the path as given, so "42" gives "notification/42/read".
        post(context, "notification/" + id + "/read", success, failure);
    }

    /**
     * Shared by both read calls: the path has no placeholders, the body has no parameters, and the
     * reply is ignored.
     */
    private void post(Context context, String path, SuccessCallback<Void> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community(path)).build();
        send(context, url, new VolleyBodyBuilder().build(), json -> null, success, failure);
    }
}
