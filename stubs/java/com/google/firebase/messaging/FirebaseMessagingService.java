// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging is not served
// by Maven Central). Only the members the app calls: a Service whose subclass gets each push and each new token.
// There is no push back end here; a test or the start hands a RemoteMessage to onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
