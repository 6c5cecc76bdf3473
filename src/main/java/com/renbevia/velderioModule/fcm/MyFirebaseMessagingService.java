/*
 * Receives Firebase Cloud Messaging messages and turns each data payload into a system
 * notification that opens MainActivity when tapped. onMessageReceived drops payloads carrying one
 * tracking key and passes the rest to sendNotification. sendNotification builds a high-priority
 * notification whose title is the app name and whose text is the payload's "message" value, then
 * posts it.
 */
package com.renbevia.velderioModule.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // Payloads carrying this key produce no notification; every other payload does, whatever
        // other keys it holds.
        if (!remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            sendNotification(remoteMessage.getData());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification(Map<String, String> data) {
        try {

            Intent intent = new Intent(this, MainActivity.class);


            // CLEAR_TOP removes any activities above an existing MainActivity, and SINGLE_TOP lets
            // that instance receive the intent through onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT makes this PendingIntent usable only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setLargeIcon(bm)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(data.get("message"))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000})
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("message")))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed ID 0 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */,
                    notificationBuilder.build());
        } catch (SecurityException exp) {
            exp.printStackTrace();
        }
    }
}
