/*
 * Turns incoming Firebase messages into a system notification that opens ActivityYoutubeLightbox.
 * onMessageReceived copies the data "link" into the intent's string_url extra and the notification
 * title into video_tital. It calls showNotification only when the message has a notification part.
 * showNotification makes sure the channel exists, builds the notification with a back-stack
 * PendingIntent, and posts it under a fixed id.
 */
package com.obtaro.hot.desi.romantic.video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public void showNotification(Context context, String title, String body, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new message replaces the notification already shown instead of
        // adding another one.
        int notificationId = 1;
        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Channels exist only from Android O onward; creating a channel that already exists with
        // the same settings does nothing, so doing it on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_cooking)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the link of the latest message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        mBuilder.setContentIntent(resultPendingIntent);


        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Context context = getApplicationContext();

        Intent mIntent = new Intent(context, ActivityYoutubeLightbox.class);

        // A message with no data part leaves the intent without extras; the title is copied only
        // when both parts are present.
        if ((remoteMessage.getData().size() > 0)) {

            Log.e("SErvice   =====  ", "Receiver data" + remoteMessage.getData());
            mIntent.putExtra("string_url", remoteMessage.getData().get("link"));
            if (remoteMessage.getNotification() != null) {
                mIntent.putExtra("video_tital", remoteMessage.getNotification().getTitle());
            }
        }
        // A data-only message posts nothing here, even though the intent was filled.
        if ((remoteMessage.getNotification() != null)) {
            showNotification(getApplicationContext(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), mIntent);
        }

    }
}
