/*
 * Handles Firebase Cloud Messaging events. A refreshed registration token is saved, and each
 * incoming data message becomes a notification that opens NewsDetailsWebActivity. The post is read
 * from a JSON string under the post_details data key. A message without that key produces nothing,
 * and a post missing any expected field is dropped in the JSONException handler. Whether the
 * notification is actually posted depends on the notification setting in SessionManager.
 */
package com.rendadex.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.rendadex.R;
import com.rendadex.activity.NewsDetailsWebActivity;
import com.rendadex.util.Constants;
import com.rendadex.util.SessionManager;
import com.rendadex.util.TimeUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", s);
        // The token is kept in two places: the static Constants field and SessionManager.
        Constants.FIREBASE_TOKEN = s;
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        sessionManager.setFCM_TOKEN(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        System.out.println("Messages>>" + remoteMessage.getData().get("target_screen"));
        System.out.println("Messages>>" + new Gson().toJson(remoteMessage.getData()));
        // Every data message goes through sendNotification, including messages without
        // post_details, which it then ignores.
        sendNotification(remoteMessage);


    }

    private void sendNotification(RemoteMessage messageBody) {

        String postdetails = messageBody.getData().get("post_details");
        if (postdetails != null) {
            try {

                // getString and getInt throw JSONException when a key is missing or has an
                // unusable type, so every field read below is required.
                JSONObject dataObject = new JSONObject(postdetails);

                String thumbnail= dataObject.getString("thumbnail");
                String module=dataObject.getString("module");
                int fav=dataObject.getInt("fav");
                String link=dataObject.getString("link");
                String title=dataObject.getString("title");
                String id=dataObject.getString("id");
                String excerpt=dataObject.getString("excerpt");
                String content=dataObject.getString("content");
                String date=dataObject.getString("published_date");
                System.out.println("Thumbnail="+thumbnail+", Module = "+module);
                System.out.println("");


                TimeUtils mTimeUtils=new TimeUtils();
                // The relative time is computed when the message arrives. It is passed as the time
                // extra, next to the raw published date.
                String time=mTimeUtils.getTimeAgo(date);


                // Carries from=fcm plus the post fields, under the same extra keys the vacancy
                // list uses. NEW_TASK is needed because a service starts the activity outside any
                // activity task. CLEAR_TOP reuses a running detail screen by closing the
                // activities above it.
                Intent intent = new Intent(getApplicationContext(), NewsDetailsWebActivity.class)
                        .putExtra("from", "fcm")
                        .putExtra("title", title)
                        .putExtra("link", link)
                        .putExtra("excerpt", excerpt)
                        .putExtra("time",time )
                        .putExtra("desc",content)
                        .putExtra("image", thumbnail)
                        .putExtra("module", module)
                        .putExtra("fav", fav)
                        .putExtra("id", ""+id)
                        .putExtra("date", ""+date)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The post's id is the request code, so each post's notification keeps its own
                // pending intent; FLAG_UPDATE_CURRENT refreshes the extras of the same post's.
                // FLAG_ONE_SHOT lets it be sent only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id.hashCode() /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);


                NotificationCompat.BigTextStyle bigTextStyle;
                bigTextStyle = new NotificationCompat.BigTextStyle();
                // In the expanded view, the post title appears as body text under the app name.
                bigTextStyle.bigText(title);
                bigTextStyle.setBigContentTitle(getResources().getString(R.string.mero_study));

                final String NOTIFICATION_CHANNEL_ID = "notify_001";


                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                notificationBuilder.setContentTitle(title);
                // From Android O onward importance comes from the channel, so this priority only
                // affects older versions.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setAutoCancel(true);

                android.app.Notification notification = notificationBuilder.build();
                notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

                //Setting up Notification Channels for android O and above
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Notification channels exist only from Android O onward. Creating a channel with
                // an ID that already exists does not add a second channel, so this can run on
                // every message.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Random random = new Random();
                // A random ID keeps each notification separate instead of replacing the previous
                // one. Two IDs can collide, but it is unlikely.
                int notificationId = random.nextInt();

                //Notification is only shown when this condition is true
                if (new SessionManager(getApplicationContext()).getIsnotificationAllowed()) {
                    // When notifications are turned off, the channel and pending intent have still
                    // been created; only the posting is skipped.
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
