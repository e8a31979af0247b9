/*
 * Checks that RewardedVideoManager logs a video's load time, from request to report, as whole
 * seconds capped at twenty.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The app's clock calls are instrumented, so the looper's clock is the one that passes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pririlia.connect.helpers")
public class RewardedVideoManagerTest {

    @Test
    public void loadTimesAreWholeSecondsCappedAtTwenty() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardedVideoManager manager = new RewardedVideoManager(activity);
        long[] millis = {7900, 45000};
        // 7900 ms drops its fraction to 7; 45000 ms, or 45 s, is cut to 20.
        String[] buckets = {"7", "20"};
        for (int i = 0; i < millis.length; i++) {
            // Each pass requests anew, so the time is counted from this request.
            manager.requestRewardedVideo(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis[i]));
            manager.reportLoadTime(activity);
            List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
            // Only the newest FirebaseAnalytics log line is checked, so the earlier pass does not
            // interfere.
            assertTrue(events.get(events.size() - 1).msg.endsWith("Video_load_time_sec item_id=" + buckets[i]));
        }
    }
}
