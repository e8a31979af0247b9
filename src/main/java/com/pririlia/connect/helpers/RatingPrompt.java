/*
 * Tracks when to ask the user for an app rating, using two stored counters and one permission flag
 * in the shared preferences file. incrementIconCounter and incrementPopupCounter each read their
 * counter and write it back plus one. The threshold check and the prompt check read the icon
 * counter, so their results depend on whether they run before or after an increment. Reads with a
 * null context give 0 or false, and writes with a null context are skipped. The ask-for-rating
 * flag counts as true until setCanWeAskForRating stores another value.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class RatingPrompt {

    private static final String EXTRA_PREFERENCE_COUNTER_TO_DISPLAY_RATE_ME_ICON = "com.pririlia.connect.EXTRA_PREFERENCE_COUNTER_TO_DISPLAY_RATE_ME_ICON";
    /**
     * Icon-counter value at which isRatingThresholdReached turns true. The counter starts at 0
     * when unset, so this happens after the fifth increment.
     */
    private static final int THRESHOLD_TO_DISPLAY_RATE_ME = 5;
    private static final String EXTRA_PREFERENCE_RATE_ME_POPUP_DISPLAY_COUNTER = "com.pririlia.connect.EXTRA_PREFERENCE_RATE_ME_POPUP_DISPLAY_COUNTER";
    private static final String EXTRA_PREFERENCE_CAN_WE_ASK_FOR_RATING = "com.pririlia.connect.EXTRA_PREFERENCE_CAN_WE_ASK_FOR_RATING";

    public static boolean isRatingThresholdReached(
        AppCompatActivity activity
    ) {
        return
                RatingPrompt.getIconCounter(activity) >= THRESHOLD_TO_DISPLAY_RATE_ME;
    }

    /**
     * Read-then-write using apply. Back-to-back calls in one process still see each other's value,
     * because apply updates the in-memory map at once.
     */
    public static void incrementIconCounter(AppCompatActivity activity) {
        int counterToDisplayRateMeIcon =
                RatingPrompt.getIconCounter(activity)
                        + 1;
        RatingPrompt.setIconCounter(activity, counterToDisplayRateMeIcon);

        Log.v("ASG.Log", "new counterToDisplayRateMeIcon = " + counterToDisplayRateMeIcon);
    }

    public static void incrementPopupCounter(AppCompatActivity activity) {
        int rateMePopUpDisplayCounter =
                RatingPrompt.getPopupCounter(
                        activity
                )
                        + 1;
        RatingPrompt.setPopupCounter(activity,
                rateMePopUpDisplayCounter
        );

        Log.v("ASG.Log", "Olivier new rateMePopUpDisplayCounter = " + rateMePopUpDisplayCounter);
    }

    /**
     * True from the second recorded display on: a counter of 0 or 1 gives false, and 2 gives true.
     */
    public static boolean hasShownPopupMoreThanOnce(AppCompatActivity activity) {
        return getPopupCounter(activity) > 1;
    }

    /**
     * True when asking is allowed and the icon counter is one below a multiple of 6. Counters 5
     * and 11 pass (5+1=6, 11+1=12), while 0 through 4 fail. Because it adds 1 to the stored value,
     * calling it before incrementIconCounter tests the count that increment is about to produce.
     */
    public static boolean shouldShowRatingPrompt(AppCompatActivity activity) {
        Log.v("ASG.Log", "getCanWeAskForRating(activity) = " + RatingPrompt.canWeAskForRating(activity));

        return
                RatingPrompt.canWeAskForRating(activity)
                        && ((RatingPrompt.getIconCounter(activity) + 1 ) % 6 == 0 );
    }

    private static void setIconCounter(Context context, int value) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putInt(
                    EXTRA_PREFERENCE_COUNTER_TO_DISPLAY_RATE_ME_ICON,
                    value
            );
            preferences.apply();
        }
    }

    /**
     * An unset key reads as 0, and a null context also gives 0.
     */
    private static int getIconCounter(Context context) {
        int counter = 0;
        if (context != null) {
            counter =
                    PrefsHelper
                            .getPrefs(context)
                            .getInt(
                                    EXTRA_PREFERENCE_COUNTER_TO_DISPLAY_RATE_ME_ICON,
                                    0
                            );
        }
        return counter;
    }

    private static int getPopupCounter(Context context) {
        int counter = 0;
        if (context != null) {
            counter =
                    PrefsHelper
                            .getPrefs(context)
                            .getInt(
                                    EXTRA_PREFERENCE_RATE_ME_POPUP_DISPLAY_COUNTER,
                                    0
                            );
        }
        return counter;
    }

    /**
     * Reads true when the key was never written, so asking is allowed until false is stored. A
     * null context gives false, which is the opposite of the stored default.
     */
    public static boolean canWeAskForRating(Context context) {
        boolean canWeAskForRating = false;
        if (context != null) {
            canWeAskForRating =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(
                                    EXTRA_PREFERENCE_CAN_WE_ASK_FOR_RATING,
                                    true
                            );
        }
        return canWeAskForRating;
    }

    private static void setPopupCounter(Context context, int value) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putInt(
                    EXTRA_PREFERENCE_RATE_ME_POPUP_DISPLAY_COUNTER,
                    value
            );
            preferences.apply();
        }
    }

    public static void setCanWeAskForRating(Context context, boolean value) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putBoolean(
                    EXTRA_PREFERENCE_CAN_WE_ASK_FOR_RATING,
                    value
            );
            preferences.apply();
        }
    }
}
