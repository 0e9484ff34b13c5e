/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * logs the sender and any notification body, and only a message with a non-empty data map goes on
 * to handleNotification. That method reads notification_type, title and message from the data and
 * takes one of two paths. showAlert posts a notification that opens MyDialog with the title and
 * body. openConferecne posts one that opens ConferenceDetailsActivity for the conference given by
 * conference_id. Both paths store the NotificationManager in the shared field before posting.
 */
package com.renvolor.aatproject.firebase.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvolor.aatproject.ConferenceDetailsActivity;
import com.renvolor.aatproject.MyDialog;
import com.renvolor.aatproject.R;
import com.renvolor.aatproject.model.Conference;

import java.util.Map;
import java.util.Random;

/**
 * This class is responsible to handle Firebase notifications.
 */

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = AppFirebaseMessagingService.class.getSimpleName();
    private NotificationManager mNotificationManager;

    @Override public void onMessageReceived(RemoteMessage message) {
        if (message.getFrom() != null) {
            Log.d(TAG, "Notification From: " + message.getFrom());
        }
        //Log the message body if exists
        if (message.getNotification() != null && message.getNotification().getBody() != null) {
            Log.d(TAG, "FCM Notification Message Body: " + message.getNotification().getBody());

        }
        //Check if the payload contains the data with addition meta data or not
        if (!message.getData().isEmpty()) {
            Log.d(TAG, "Notification Message Data: " + message.getData().toString());
            handleNotification(message.getFrom(), message.getData());
        }
    }

    /**
     * This method handle the Notifications.
     *
     * @param from  Sender id
     * @param data The data to extracting
     */
    private void handleNotification(String from, Map<String, String> data) {
        String notificationType = data.get("notification_type");
        String title = data.get("title");
        String body = data.get("message");

        // The test is a substring match, so a type of "1", "10" or "21" shows an alert, while "2"
        // or "" falls through to the conference path.
        if (notificationType.contains("1")) {
            // Show Message if Notification Type contains 1
            showAlert(title, body);
        } else {
            // Open Conference
            String conferenceId = data.get("conference_id");
            openConferecne(conferenceId, title, body);
        }
    }

    private void showAlert(String title, String body) {

        Random random = new Random();
        // nextInt(6) yields 0 to 5, so the id falls between 5 and 10. It serves as both the
        // request code and the notification id, so a new alert that draws the same number as one
        // still shown replaces it.
        int randomInt = random.nextInt(6) + 5;

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MyDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("body", body);

        // A PendingIntent that matches on request code and intent (extras are not compared) is
        // reused, so FLAG_UPDATE_CURRENT gives it this message's title and body.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, randomInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(randomInt, mBuilder.build());
    }

    private void openConferecne(String conferenceIdText, String title, String body) {

        // A conference_id that is missing or not a decimal integer makes parseInt throw
        // NumberFormatException, so no notification is posted for that message.
        int conferenceId = Integer.parseInt(conferenceIdText);

        // Only the id is set on this Conference, and it reaches the details screen under
        // selectedConference with every other field unset.
        Conference conference = new Conference();
        conference.setId(conferenceId);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, ConferenceDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("selectedConference", conference);

        // The conference id is both the request code and the notification id, so a second message
        // for the same conference replaces its notification. With flags 0, an existing matching
        // PendingIntent is returned as is and keeps the extras it was first built with.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, conferenceId, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(conferenceId, mBuilder.build());
    }
}
