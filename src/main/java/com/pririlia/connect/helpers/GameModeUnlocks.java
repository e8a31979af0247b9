/*
 * Tracks which of the LARGE, MEDIUM and SMALL game modes are unlocked, as booleans in the app's
 * shared preferences, plus a separate all-modes flag. When the stored flag is false, each per-mode
 * check can unlock its mode on the spot and persist that unlock. It does so if the user ever had
 * an ad-free state or has a high score for that board size. A null Context is treated as unlocked
 * by every check, and the setters ignore it. unlockGameModeByName unlocks the named mode, or else
 * the first mode still locked in the order large, medium, small.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pririlia.connect.grid.HighScores;

public class GameModeUnlocks {
    /**
     * Reads only the all-modes flag and ignores the per-mode flags, which hasAllGameModes combines
     * separately.
     */
    public static boolean isAllGameModesUnlocked(Context context) {
        // A null context counts as unlocked
        return context == null || PrefsHelper
                .getPrefs(context)
                .getBoolean("com.pririlia.connect.EXTRA_PREFERENCE_ALL_GAME_MODES_UNLOCKED", false);
    }

    public static boolean hasAllGameModes(Context context) {
        // Each check may write a preference as a side effect. The && chain stops at the first
        // locked mode, so later checks may not run.
        return (isLargeModeUnlocked(context)
                && isMediumModeUnlocked(context)
                && isSmallModeUnlocked(context));
    }

    public static boolean isLargeModeUnlocked(Context context) {
        if (context != null) {
            boolean isUnlocked = PrefsHelper
                    .getPrefs(context)
                    .getBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_LARGE_UNLOCKED", false);
            // Both checks are evaluated, and either one persists the unlock, so later calls return
            // directly from the stored flag. For example, a nonzero large score in either the
            // timer or the no-timer variant unlocks the mode.
            if (!isUnlocked) {
                // Check if the user has paid for a no-ads license; if yes, the large mode is forced to unlocked
                if (AdStateStore.wasWithoutAds(context)) {
                    setLargeModeUnlocked(context, true);
                    isUnlocked = true;
                }
                // Check if the user has previously played large games ; if yes, the large game mode is unlocked
                if (HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_SCORE") != 0
                        || HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITHOUT_TIMER_SCORE") != 0) {
                    setLargeModeUnlocked(context, true);
                    isUnlocked = true;
                }
            }
            return isUnlocked;
        } else {
            // If context is null, we consider that the GameMode is unlocked
            return true;
        }
    }

    public static boolean isMediumModeUnlocked(Context context) {
        if (context != null) {
            boolean isUnlocked = PrefsHelper
                    .getPrefs(context)
                    .getBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_MEDIUM_UNLOCKED", false);
            // As a result, any non-null Context makes this return true, so in hasAllGameModes the
            // outcome depends on the large and small checks.
            if (!isUnlocked) {
                // The medium mode is always unlocked
                setMediumModeUnlocked(context, true);
                isUnlocked = true;
                if (AdStateStore.wasWithoutAds(context)) {
                    setMediumModeUnlocked(context, true);
                }
                // the medium game mode also unlocks if the user has played medium games
                if (HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITH_TIMER_SCORE") != 0
                        || HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITHOUT_TIMER_SCORE") != 0) {
                    setMediumModeUnlocked(context, true);
                }
            }
            return isUnlocked;
        } else {
            // If context is null, we consider that the GameMode is unlocked
            return true;
        }
    }

    public static boolean isSmallModeUnlocked(Context context) {
        if (context != null) {
            boolean isUnlocked = PrefsHelper
                    .getPrefs(context)
                    .getBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_SMALL_UNLOCKED", false);
            // Same lazy unlock as the large mode: a past ad-free state or any nonzero small score,
            // with or without the timer, persists the unlock.
            if (!isUnlocked) {
                // Check if the user has ever paid a no-ads package; if yes, unlock the small mode
                if (AdStateStore.wasWithoutAds(context)) {
                    setSmallModeUnlocked(context, true);
                    isUnlocked = true;
                }
                // Check if the user has previously played small games;
                // if yes, the small game mode is unlocked
                if (HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_SCORE") != 0
                        || HighScores.readHighScore(context, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE") != 0) {
                    setSmallModeUnlocked(context, true);
                    isUnlocked = true;
                }
            }
            return isUnlocked;
        } else {
            // If context is null, we consider that the GameMode is unlocked
            return true;
        }
    }

    /**
     * Writes the flag asynchronously with apply(). The log line runs even when the Context is null
     * and nothing was written.
     */
    public static void setAllGameModesUnlocked(Context context, boolean isUnlocked) {
        if (context != null) {
            SharedPreferences.Editor ed = PrefsHelper.getPrefs(context).edit();
            ed.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_ALL_GAME_MODES_UNLOCKED", isUnlocked);
            ed.apply();
        }
        Log.v("ASG.Log", "Marcel setAllGameModesUnlockedOnServer to " + isUnlocked);
    }

    public static void setLargeModeUnlocked(Context context, boolean isUnlocked) {
        if (context != null) {
            SharedPreferences.Editor ed = PrefsHelper.getPrefs(context).edit();
            ed.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_LARGE_UNLOCKED", isUnlocked);
            ed.apply();
        }
    }

    /**
     * An unknown, empty or null name, or a named mode that is already unlocked, falls through to
     * the ordered fallback. For example, "SMALL" while small is unlocked and large is locked
     * unlocks large.
     */
    public static void unlockGameModeByName(Context context, String packageName) {

        boolean isAlreadyUnlocked = false;
        if (packageName != null && !packageName.isEmpty()) {
            switch (packageName) {
                case "LARGE":
                    isAlreadyUnlocked = isLargeModeUnlocked(context);
                    if (!isAlreadyUnlocked) {
                        setLargeModeUnlocked(context, true);
                        // Returning here stops the fallback below from unlocking a second mode in
                        // the same call.
                        return;
                    }
                    break;
                case "MEDIUM":
                    isAlreadyUnlocked = isMediumModeUnlocked(context);
                    if (!isAlreadyUnlocked) {
                        setMediumModeUnlocked(context, true);
                        return;
                    }
                    break;
                case "SMALL":
                    isAlreadyUnlocked = isSmallModeUnlocked(context);
                    if (!isAlreadyUnlocked) {
                        setSmallModeUnlocked(context, true);
                        return;
                    }
                    break;
            }
        }
        // At most one mode is unlocked here, and nothing changes if all three checks report
        // unlocked. The checks themselves may persist unlocks as they run.
        if (!isLargeModeUnlocked(context)) {
            setLargeModeUnlocked(context, true);
        } else if (!isMediumModeUnlocked(context)) {
            setMediumModeUnlocked(context, true);
        } else if (!isSmallModeUnlocked(context)) {
            setSmallModeUnlocked(context, true);
        }
    }

    public static void setSmallModeUnlocked(Context context, boolean isUnlocked) {
        if (context != null) {
            SharedPreferences.Editor ed = PrefsHelper.getPrefs(context).edit();
            ed.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_SMALL_UNLOCKED", isUnlocked);
            ed.apply();
        }
    }

    /**
     * Private, unlike the large and small setters. Outside this class, medium changes only through
     * the checks and unlockGameModeByName.
     */
    private static void setMediumModeUnlocked(Context context, boolean isUnlocked) {
        if (context != null) {
            SharedPreferences.Editor ed = PrefsHelper.getPrefs(context).edit();
            ed.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_GAME_MODE_MEDIUM_UNLOCKED", isUnlocked);
            ed.apply();
        }
    }
}
