/*
 * Drives the messaging service directly with RemoteMessage bundles under Robolectric, then
 * inspects what the shadowed NotificationManager received. The first test checks that the manifest
 * routes the messaging event to this service. It then checks that a notification message posts a
 * notification on AQU_Channel_1 and that the channel itself exists. The posted notification must
 * carry the message's title and body, and its content intent must be aimed at NotificationsList.
 * The second test checks that a bundle with only data keys posts nothing.
 */
package com.telvidor.aqu.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.telvidor.aqu.activities.NotificationsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: a push message becomes a system notification whose tap opens the notifications list. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void pushMessagePostsNotificationOpeningNotificationsList() {
        // Firebase hands messages to the service the manifest registers for its messaging event
        Context app = RuntimeEnvironment.getApplication();
        // The query is limited to the app's own package, so the entry at index 0 is the app's
        // handler; an empty result throws IndexOutOfBoundsException instead of failing the
        // assertion.
        assertEquals(MyFirebaseInstanceIDService.class.getName(), app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name);
        // a notification message as Firebase hands it to the service
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Pond A1");
        message.putString("gcm.n.body", "TAN 2 ppm is above the range 0 - 1 ppm.");
        // setupService creates the service and runs onCreate before onMessageReceived is called,
        // as the system would.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks up the notification posted with id 0 and a null tag, so the
        // test also pins the id the service posts under.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("AQU_Channel_1", posted.getChannelId());
        assertEquals("AQU_Channel_1", manager.getNotificationChannel("AQU_Channel_1").getId());
        assertEquals("Pond A1", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("TAN 2 ppm is above the range 0 - 1 ppm.", posted.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent shadow keeps the Intent it was built from, and that Intent's component
        // names the Activity a tap opens.
        assertEquals(NotificationsList.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        // a message with a data payload and no notification part
        Bundle message = new Bundle();
        message.putString("pondName", "Pond A1");
        // With no gcm.n. keys, RemoteMessage carries no notification part, only the pondName data
        // entry.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty list here means the data-only message posted nothing at all.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
