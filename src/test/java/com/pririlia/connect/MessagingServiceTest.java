/*
 * Checks that the manifest routes the Firebase messaging event to MyFirebaseMessagingService, then
 * feeds that service one message and reads back what it logs. The service is built through
 * Robolectric so that its create step has run before the message arrives.
 */
package com.pririlia.connect;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void logsTheIdNotificationAndDataOfAReceivedMessage() {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the event intent against the app's own package proves the manifest entry
        // exists. This check fails if the service is renamed or its intent filter is dropped.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        // The log is cleared after creation, so only lines written while handling the message are
        // compared.
        ShadowLog.clear();
        service.onMessageReceived(new RemoteMessage("m-1", "New levels", Collections.singletonMap("level", "7")));
        // Only messages under the "ASG.Log" tag are kept, in the order they were written. The data
        // map appears in its toString form, so a single entry "level"→"7" reads "{level=7}".
        List<String> lines = ShadowLog.getLogsForTag("ASG.Log").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("FCM Message Id: m-1", "FCM Notification Message: New levels",
                "FCM Data Message: {level=7}"), lines);
    }
}
