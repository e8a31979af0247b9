/*
 * Presses share on the launched home screen and checks the outgoing intent and the file behind it.
 * A chooser wraps a JPEG send whose stream is a file-provider URI into the cache's images folder,
 * and that file must hold JPEG data. Bringing the screen back to the foreground afterwards must
 * log the sharing-time analytics event.
 */
package com.pririlia.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Home, help, high scores and the game all share through ShareHelper.shareWithScreenshot. */
    @Test
    public void shareSendsAScreenshotAndLogsTheTimeSpent() throws Exception {
        // The screen is launched through the launcher so that the test can later drive its
        // lifecycle with the same controller.
        ActivityController<ActivityFwkHome> screen = Screens.launcher();
        // The log is cleared so the sharing-time check below only sees events from this share.
        ShadowLog.clear();
        screen.get().findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the release package's file provider and its path maps to images/
        // in the cache. The stored file name must match the URI's last segment.
        assertEquals("content://com.pririlia.connect.monster.casual.release.fileprovider/images/"
                + "com.pririlia.connect.screenshot.jpg", shot.toString());
        Path file = new File(screen.get().getCacheDir(), "images/com.pririlia.connect.screenshot.jpg").toPath();
        byte[] jpeg = Files.readAllBytes(file);
        // The first two bytes are the JPEG start-of-image marker, which shows the screenshot was
        // really encoded.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        // The screenshot is deleted so no file from this test stays in the cache.
        Files.delete(file);

        // Stopping and restarting the same screen stands for the return from the share sheet,
        // which is when the time spent is logged.
        screen.pause().stop().restart().start().resume();
        // Matches by prefix, so only the event name, the parameter name and the start of its value
        // are fixed.
        assertTrue(Screens.logged("ASG_Sharing_Time ASG_Sharing_Time_sec=ASG_Sharing_Time_"));
    }
}
