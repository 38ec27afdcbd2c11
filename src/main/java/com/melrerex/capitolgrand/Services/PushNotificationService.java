package com.melrerex.capitolgrand.Services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.NotificationCenter.NotificationActivity;

/**
 * The app's push messages. A message sets showAlert, which toolbar screens read to show their
 * unread badge until the notification centre is opened, and is posted to DashboardActivity.listen
 * so open screens refresh.
 */
public class PushNotificationService extends FirebaseMessagingService {

    public static boolean showAlert = false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        showAlert = true;
        // Messages may arrive off the main thread.
        DashboardActivity.listen.postValue(String.valueOf(remoteMessage.getData()));
    }

    /**
     * Shows the bell on the screen's toolbar; it opens the notification centre.
     */
    public static void setupCardViewUnread(Context context, Activity activity) {
        View bell = activity.findViewById(R.id.cardViewUnread);
        bell.setVisibility(View.VISIBLE);
        bell.setOnClickListener(v -> context.startActivity(new Intent(context, NotificationActivity.class)));
    }
}
