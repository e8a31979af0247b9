/*
 * Checks AdStateStore.isAdFree, which is true when any one of premium,
 * was-without-ads-but-rewarded or was-without-ads is set, and false once all are cleared.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStateStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anyOfTheThreeFlagsMakesTheAppAdFree() {
        assertFalse(AdStateStore.isAdFree(context));
        AdStateStore.setPremium(context, true);
        assertTrue(AdStateStore.isPremium(context));
        assertTrue(AdStateStore.isAdFree(context));
        AdStateStore.setPremium(context, false);
        assertFalse(AdStateStore.isAdFree(context));

        AdStateStore.setWasWithoutAdsButRewarded(context, true);
        assertTrue(AdStateStore.isAdFree(context));
        AdStateStore.setWasWithoutAdsButRewarded(context, false);

        // The was-without-ads flag is written straight into the preferences under its key, and it
        // stays apart from premium.
        PrefsHelper.getPrefs(context).edit().putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_WAS_WITHOUT_ADS", true).commit();
        assertTrue(AdStateStore.wasWithoutAds(context));
        assertFalse(AdStateStore.isPremium(context));
        assertTrue(AdStateStore.isAdFree(context));

        // With a null context all three checks answer true.
        assertTrue(AdStateStore.isPremium(null) && AdStateStore.wasWithoutAds(null) && AdStateStore.isAdFree(null));
    }
}
