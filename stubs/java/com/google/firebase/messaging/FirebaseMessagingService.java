// Stand-in for Firebase Cloud Messaging's service, which is not served here: the base of the app's
// messaging service. The system hands it each push message; here only a caller such as a test does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
