/*
 * Checks what the Firebase messaging service posts when onMessageReceived is called directly.
 * message() builds a RemoteMessage whose notification title and body come from a bundle. The
 * shadow notification manager then shows what was posted. One test covers the channel, the texts,
 * the tap target and replacement by a second message; the other forces an API level below 26 and
 * checks posting without a channel.
 */
package com.telvero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

public class MessagingTest extends GameTest {

    static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        // The gcm.notification keys fill the message's notification part; the message entry is a
        // plain data value.
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        bundle.putString("message", "quest");
        return new RemoteMessage(bundle);
    }

    @Test
    public void aMessageWithANotificationIsPostedOnItsChannelAndOpensTheGame() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("New quest", "Chapter 3 is out"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The notification must carry the channel id, and that channel must exist with its
        // user-visible name.
        assertEquals("quest_released", notification.getChannelId());
        assertEquals("Quest Releases", manager.getNotificationChannel("quest_released").getName().toString());
        assertEquals("New quest", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chapter 3 is out", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must start MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // that PendingIntent names no mutability and the service posts without POST_NOTIFICATIONS:
        // a device takes both only from an app that targets SDK 30 or less
        assertTrue(service.getApplicationInfo().targetSdkVersion <= 30);

        // the next message takes the place of the first
        service.onMessageReceived(message("Another quest", "Chapter 4"));
        // Still one, so the second post replaced the first instead of being added beside it.
        assertEquals(1, notifications.size());
        assertEquals("Another quest", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void belowAndroid8TheMessageIsPostedWithoutAChannel() {
        int sdk = Build.VERSION.SDK_INT;
        // Notification channels exist from API 26; SDK_INT is forced to 25 for the service call
        // only.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("New quest", "Chapter 3 is out"));
        } finally {
            // Restored in finally even if the call throws, so later tests run at the configured
            // level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reading index 0 fails if nothing was posted, so this also checks that a notification was
        // made.
        assertEquals("New quest", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
