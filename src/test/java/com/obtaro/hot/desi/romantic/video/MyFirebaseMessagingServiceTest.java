/*
 * Robolectric tests for the push-message service. deliver resolves an intent shaped like a push
 * message through the manifest's service lookup and then runs the service on it. The test checks
 * which messages post a notification, that each new one is read back under id 1, and that its
 * pending intent opens the player with the expected extras. This class does not extend
 * AppTestBase, so no backend runs and nothing is reset between deliveries.
 */
package com.obtaro.hot.desi.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    static final String LINK = "https://www.youtube.com/watch?v=rAinDuet001";

    /** Hands a message to the app's messaging service the way the push service delivers it. */
    static void deliver(Intent message) {
        Context context = RuntimeEnvironment.getApplication();
        // The action and package make the lookup below match only this app's messaging service.
        message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(message, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        // create followed by startCommand runs the service on one delivered intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messageWithNotificationPostsOneThatOpensTheVideo() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(new Intent().putExtra("link", LINK));
        // A message with a link but no notification fields posts nothing.
        assertEquals(0, shadowOf(manager).size());
        // No data at all: the screen opens with no extras.
        deliver(new Intent().putExtra("gcm.notification.title", "News").putExtra("gcm.notification.body", "Hello"));
        // The saved intent is taken from the pending intent, as a tap on the notification would
        // deliver it.
        Robolectric.buildActivity(ActivityYoutubeLightbox.class,
                shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent()).setup();

        deliver(new Intent().putExtra("link", LINK)
                .putExtra("gcm.notification.title", "Rain Duet").putExtra("gcm.notification.body", "New video"));
        // Read back by id 1, so the new notification must reuse the id of the previous one.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("channel-01", notification.getChannelId());
        // Auto-cancel makes the notification disappear once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("Rain Duet", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New video", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityYoutubeLightbox.class.getName(), open.getComponent().getClassName());
        // The link goes into string_url and the notification title into video_tital, the keys the
        // player reads.
        assertEquals(LINK, open.getStringExtra("string_url"));
        assertEquals("Rain Duet", open.getStringExtra("video_tital"));

        // Data without a link: the notification is posted and its screen opens.
        deliver(new Intent().putExtra("message", "Hello")
                .putExtra("gcm.notification.title", "News").putExtra("gcm.notification.body", "Hello"));
        open = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        // Without a link, the title still reaches the player.
        assertEquals("News", open.getStringExtra("video_tital"));
        Robolectric.buildActivity(ActivityYoutubeLightbox.class, open).setup();
    }
}
