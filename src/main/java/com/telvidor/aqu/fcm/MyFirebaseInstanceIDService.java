/*
 * Data-only messages are dropped in onMessageReceived, while those with a notification payload go
 * to sendNotification. That method builds the notification from the payload's title and body,
 * registers the channel on Android 8.0 and later, and then posts it.
 */
package com.telvidor.aqu.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.NotificationsList;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns each received FCM notification message into a system notification that opens
 * NotificationsList when tapped.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    /**
     * Must match the id passed to the builder and to the channel created below; on API 26+ a
     * notification posted to a channel that was never created is not shown.
     */
    private static final String CHANNEL_ID = "AQU_Channel_1";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // a data-only message has no notification part to show
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage);
        }
    }

    /**
     * Expects getNotification() to be non-null, since every call to it here dereferences the
     * result.
     */
    void sendNotification(RemoteMessage remoteMessage) {

        Log.e("remoteMessage.body", "" + remoteMessage.getNotification().getBody());
        Log.e("remoteMessage.title", "" + remoteMessage.getNotification().getTitle());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody()).setPriority(Notification.PRIORITY_DEFAULT)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSmallIcon(R.mipmap.app_icon_new)
                .setAutoCancel(true);
        Intent intent = new Intent(this, NotificationsList.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist before a notification is posted to it on API 26+
        createNotificationChannel(notificationManager);
        // The fixed id 0 makes each new notification replace the one currently shown instead of
        // stacking.
        notificationManager.notify(0, builder.build());
    }

    private void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            // Calling this again for an existing channel id does not duplicate it, and the system
            // keeps the channel's original importance.
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
