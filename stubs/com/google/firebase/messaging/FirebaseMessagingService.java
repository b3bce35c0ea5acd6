// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service with the
// callbacks an app overrides. Nothing delivers messages on this host: a caller (a test) hands
// the service a RemoteMessage through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
