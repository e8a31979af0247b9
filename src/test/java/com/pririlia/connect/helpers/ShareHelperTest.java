/*
 * Checks ShareHelper.recordSharingDuration: with a start time stored, it logs the time since then
 * as a coarse bucket, and after logging no second event comes until a new start is stored.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();

    /** The bucket logged for a share started at this time, or null for none. */
    private String bucketFrom(Long start) {
        if (start != null) {
            // A null start leaves whatever the previous call left in the preferences.
            PrefsHelper.getPrefs(activity).edit().putLong("com.pririlia.connect.EXTRA_PREFERENCE_START_SHARING_TIME",
                    start).commit();
        }
        ShadowLog.clear();
        ShareHelper.recordSharingDuration(activity, "");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged.add(item.msg);
        }
        // The second logged line holds the bucket, and stripping its prefix leaves the number.
        return logged.isEmpty() ? null : logged.get(1).replace("ASG_Sharing_Time ASG_Sharing_Time_sec=ASG_Sharing_Time_", "");
    }

    @Test
    public void timeSpentSharingIsLoggedOnceInCoarseBuckets() {
        // Each bucket's boundary falls in the bucket below.
        long[] seconds = {2, 4, 8, 16, 24, 32, 40, 48, 64, 128, 129};
        int[] buckets = {0, 2, 4, 8, 16, 24, 32, 40, 48, 64, 128};
        for (int i = 0; i < seconds.length; i++) {
            // Half a second is added so the elapsed time lies past the whole second: 4 gives 4.5
            // s, which falls in bucket 2.
            assertEquals(seconds[i] + " s", String.valueOf(buckets[i]), bucketFrom(System.currentTimeMillis() - seconds[i] * 1000 - 500));
        }
        assertNull("logged once", bucketFrom(null));
        // A stored start of 1 is read as no share pending.
        assertNull("1 means none pending", bucketFrom(1L));
    }
}
