/*
 * Handles Firebase Cloud Messaging messages delivered to this service by logging the message id,
 * the notification object and the data payload; nothing else is done with them.
 */
package com.pririlia.connect;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** For Firebase. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    // Get message id.
    Log.v("ASG.Log", "FCM Message Id: " + remoteMessage.getMessageId());

    // Get notification message.
    Log.v("ASG.Log", "FCM Notification Message: " + remoteMessage.getNotification());

    // Get data message.
    Log.v("ASG.Log", "FCM Data Message: " + remoteMessage.getData());
  }
}
