/*
 * Reads and writes three ad-related boolean flags in the shared preferences file from
 * PrefsHelper.getPrefs, and each flag is false when unset. isAdFree ORs all three, so any one set
 * flag makes the user ad-free. Every reader returns true for a null context, so a caller without a
 * context gets the ad-free answer. Every writer skips a null context silently. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class AdStateStore {

    private static final String EXTRA_PREFERENCE_PREMIUM_STATE = "com.pririlia.connect.EXTRA_PREFERENCE_PREMIUM_STATE";
    private static final String EXTRA_PREFERENCE_WAS_WITHOUT_ADS = "com.pririlia.connect.EXTRA_PREFERENCE_WAS_WITHOUT_ADS";
    private static final String EXTRA_PREFERENCE_WAS_WITHOUT_ADS_BUT_REWARDED = "com.pririlia.connect.EXTRA_PREFERENCE_WAS_WITHOUT_ADS_BUT_REWARDED";

    public static boolean isPremium(Context context) {
        boolean isPremium;

        if (context != null) {
            isPremium =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(EXTRA_PREFERENCE_PREMIUM_STATE, false);
        } else {
            isPremium = true;
        }

        return isPremium;
    }

    public static boolean wasWithoutAds(Context context) {
        boolean wasWithoutAds;

        if (context != null) {
            wasWithoutAds =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(EXTRA_PREFERENCE_WAS_WITHOUT_ADS, false);
        } else {
            wasWithoutAds = true;
        }

        return wasWithoutAds;
    }

    /**
     * Short-circuits. With a null context, isPremium returns true and the other two reads are
     * skipped. With a context, up to three preference reads run, stopping at the first true.
     */
    public static boolean isAdFree(Context context) {
        return AdStateStore.isPremium(context) || AdStateStore.wasWithoutAds(context) || wasWithoutAdsButRewarded(context);
    }

    private static boolean wasWithoutAdsButRewarded(Context context) {
        boolean wasWithoutAds;

        if (context != null) {
            wasWithoutAds =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(EXTRA_PREFERENCE_WAS_WITHOUT_ADS_BUT_REWARDED, false);
        } else {
            wasWithoutAds = true;
        }

        return wasWithoutAds;
    }

    public static void setPremium(Context context, boolean isPremium) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putBoolean(EXTRA_PREFERENCE_PREMIUM_STATE, isPremium);
            preferences.apply();
        }
    }

    /**
     * Writes the flag read by the private wasWithoutAdsButRewarded. Storing false brings ads back
     * only if neither of the other two flags is set.
     */
    public static void setWasWithoutAdsButRewarded(Context context, boolean wasWithoutAds) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putBoolean(EXTRA_PREFERENCE_WAS_WITHOUT_ADS_BUT_REWARDED, wasWithoutAds);
            preferences.apply();
        }
    }
}
