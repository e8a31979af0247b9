/*
 * Counts game overs in shared preferences and decides when to offer an enhance-game button. The
 * button is offered only after at least 12 recorded game overs, and only while some game mode or
 * theme is still locked. A null Context reads as the sentinel -100, which stops
 * incrementGameOverCounter from writing anything.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class GameOverCounter {
    private static int invalidCounter = -100;

    public static boolean shouldShowEnhanceButton(AppCompatActivity activity) {

        // For example, a stored count of 11 returns false without looking at unlocks, while 12 or
        // more goes on to check them.
        if (readGameOverCounter(activity) < 12) {
            return false;
        }

        // Each side needs both of its checks to report locked. The hasAllGameModes call may
        // persist mode unlocks as a side effect.
        return (!GameModeUnlocks.isAllGameModesUnlocked(activity)
                && !GameModeUnlocks.hasAllGameModes(activity))
                || (!ThemeUnlockStore.isAllThemesUnlocked(activity)
                && !ThemeUnlockStore.areAllThemesUnlocked(activity));

    }

    public static void incrementGameOverCounter(AppCompatActivity activity) {
        int counter = readGameOverCounter(activity);
        if (counter == invalidCounter) return;

        counter++;
        saveGameOverCounter(activity, counter);
        Log.v("ASG.Log", "new gameOverCounterForEnhanceGameButtonInPrefs = " + counter);
    }

    private static int readGameOverCounter(Context context) {
        if (context != null) {
            return PrefsHelper
                    .getPrefs(context)
                    .getInt("com.pririlia.connect.EXTRA_PREFERENCE_GAME_OVER_COUNTER_FOR_ENHANCE_GAME_BUTTON", 0);
        } else {
            return invalidCounter;
        }
    }

    private static void saveGameOverCounter(Context context, int counter) {
        if (context != null) {
            SharedPreferences.Editor ed = PrefsHelper.getPrefs(context).edit();
            ed.putInt("com.pririlia.connect.EXTRA_PREFERENCE_GAME_OVER_COUNTER_FOR_ENHANCE_GAME_BUTTON", counter);
            ed.apply();
        }
    }

    /**
     * Sets the count back to 0, so the button needs another 12 game overs before it can be offered
     * again.
     */
    public static void resetGameOverCounter(Context context) {
        saveGameOverCounter(context, 0);
    }
}
