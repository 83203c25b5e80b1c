/*
 * Feeds push messages straight into MyFirebaseMessagingService and reads the results from the
 * shadowed NotificationManager. Each well-formed post message gives its own notification whose tap
 * intent opens that post's details. A message missing a field, or any message while notifications
 * are off in SessionManager, posts nothing. A new token is written to SessionManager and to
 * Constants.FIREBASE_TOKEN.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.rendadex.activity.MainActivity;
import com.rendadex.activity.NewsDetailsWebActivity;
import com.rendadex.firebase.MyFirebaseMessagingService;
import com.rendadex.util.Constants;
import com.rendadex.util.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        // setupService creates the service and runs its creation callbacks, so onMessageReceived
        // can be called on it directly.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a data message whose only key, post_details, holds the post as a JSON string. Passing
     * a null title leaves the title key out, to test a message with a missing field.
     */
    private RemoteMessage message(String id, String title) throws Exception {
        JSONObject post = new JSONObject().put("thumbnail", "false").put("module", "News").put("fav", 0)
                .put("link", "https://www.app-host.example/news/" + id).put("id", id).put("excerpt", "Courses added.")
                .put("content", "<p>Language courses added.</p>").put("published_date", TestApi.hoursAgo(3));
        if (title != null) {
            post.put("title", title);
        }
        Bundle data = new Bundle();
        data.putString("post_details", post.toString());
        return new RemoteMessage(data);
    }

    @Test
    public void eachPostMessageNotifiesAndOpensItsOwnDetailsFromWhichBackGoesToTheMainScreen() throws Exception {
        service.onMessageReceived(message("114", "Language courses added to the syllabus"));
        service.onMessageReceived(message("113", "Entrance exam dates announced"));
        // Two messages with different ids must give two notifications, so the second one must not
        // replace the first.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        Intent intent = null;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // getSavedIntent returns the intent wrapped by the notification's PendingIntent, which
            // is what a tap would start.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), opens.getStringExtra("title"));
            // Every notification's title must match its intent's title extra, and the intent for
            // post 114 is kept for the checks below.
            intent = "114".equals(opens.getStringExtra("id")) ? opens : intent;
        }
        assertEquals(NewsDetailsWebActivity.class.getName(), intent.getComponent().getClassName());
        // The from extra set to fcm goes with the details screen starting MainActivity on back, as
        // checked below, when opened from a notification.
        assertEquals("fcm", intent.getStringExtra("from"));
        assertEquals("Language courses added to the syllabus", intent.getStringExtra("title"));

        NewsDetailsWebActivity details = Robolectric.buildActivity(NewsDetailsWebActivity.class, intent).setup().get();
        details.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingIsPostedWithAMissingFieldOrWithNotificationsOff() throws Exception {
        // First a message without a title, then one with no data at all. Then, after notifications
        // are switched off, a valid message is sent. None of the three may post.
        service.onMessageReceived(message("114", null));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        new SessionManager(service).setIsnotificationAllowed(false);
        service.onMessageReceived(message("114", "Language courses added to the syllabus"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aNewTokenIsStored() {
        // The token is checked in both places, the SessionManager preferences and the static
        // Constants field.
        service.onNewToken("token-1");
        assertEquals("token-1", new SessionManager(service).getFCM_TOKEN());
        assertEquals("token-1", Constants.FIREBASE_TOKEN);
    }
}
