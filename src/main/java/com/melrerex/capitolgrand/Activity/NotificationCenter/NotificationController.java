/*
 * Wraps NotificationMapper calls for the notification screens, creating a new mapper on every
 * call. It also defines the success and failure callback interfaces that those screens pass in.
 * The success callbacks here carry no payload, since they are typed as Void.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Mapper.Notification.NotificationMapper;

public class NotificationController {
    public void getNotiList(Context context, String buildingId, SuccessCallback<Void> onSuccess, FailureCallback onError) {
      NotificationMapper mapper = new NotificationMapper();
      // The list request for the building id reports completion only; its success value is Void.
      mapper.getNotificationList(context,buildingId, onSuccess::onSuccess, onError::onFailure);
    }

    public void checkReadAll(Context context, SuccessCallback<Void> onSuccess, FailureCallback onError) {
        NotificationMapper mapper = new NotificationMapper();
        // Forwards the mapper's result to the caller unchanged.
        mapper.checkReadAll(context, aVoid -> {
            onSuccess.onSuccess(aVoid);
            }
            ,onError::onFailure);
    }

    /**
     * Marks a single notification as read on the server, by its id string.
     */
    public void checkReadNoti(Context context, String id, SuccessCallback<Void> onSuccess, FailureCallback onError) {
        NotificationMapper mapper = new NotificationMapper();
        mapper.checkReadNoti(context, id, aVoid -> {
                    onSuccess.onSuccess(aVoid);
                }
                ,onError::onFailure);
    }

    /**
     * Receives the exception from a failed call; the screens show it in an alert.
     */
    public interface FailureCallback {
        void onFailure(Exception exception);
    }

    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }
}
