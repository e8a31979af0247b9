package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging: a received message, holding its id, notification and
 * data.
 */
public class RemoteMessage {

    private final String messageId;
    /**
     * A plain string, not the SDK's Notification object.
     */
    private final String notification;
    private final Map<String, String> data;

    public RemoteMessage(String messageId, String notification, Map<String, String> data) {
        this.messageId = messageId;
        this.notification = notification;
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    /** The notification text, or null for a data-only message. */
    public String getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
