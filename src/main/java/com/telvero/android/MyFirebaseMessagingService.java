/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens MainActivity. onCreate fetches the NotificationManager and, on API 26 and later, registers
 * the channel that the notification builder names by id. onMessageReceived relies on that manager
 * field having been set first. Each message logs its "message" data entry and posts a notification
 * whose title and body come from the message's notification payload.
 */
package com.telvero.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * This id is passed both to the channel and to the notification builder. On API 26 and later
     * the two must match for the notification to appear.
     */
    public String channelId = "quest_released";
    public String channel_name = "Quest Releases";
    public String channel_description = "Lets you know when an update with new quests is released";

    public NotificationManager notificationManager;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String token) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Build the notification channel for Android.O above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,channel_name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setName(channel_name);
            channel.setDescription(channel_description);
            // Registering an id that already exists only updates its name and description, so
            // repeating this on every onCreate does not create a duplicate channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        String messageBody = "onMessageReceived: ";
        // If the data map has no "message" key, get returns null and the logged text becomes
        // "onMessageReceived: null".
        messageBody += remoteMessage.getData().get("message");
        Log.d("msg",messageBody);

        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT make this pending intent usable only once, so a tap
        // opens MainActivity a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_stat_telvero);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_stat_telvero));
        notificationBuilder.setColor(ContextCompat.getColor(this,R.color.notification_icon_2));
        notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed notification id 0 makes each new message replace the previous notification
        // instead of adding another one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
