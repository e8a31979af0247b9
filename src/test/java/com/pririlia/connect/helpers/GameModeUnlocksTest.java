/*
 * Checks GameModeUnlocks: which of the large, medium and small modes are open, how one is unlocked
 * by name, by a stored score or by a past no-ads purchase, and the separate all-modes flag.
 * unlocked() prints L, M and S, or '-' for a locked mode; a fresh store opens medium only.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameModeUnlocksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String unlocked() {
        return (GameModeUnlocks.isLargeModeUnlocked(context) ? "L" : "-")
                + (GameModeUnlocks.isMediumModeUnlocked(context) ? "M" : "-")
                + (GameModeUnlocks.isSmallModeUnlocked(context) ? "S" : "-");
    }

    @Test
    public void unlockByNameOrElseTheFirstLockedMode() {
        assertEquals("-M-", unlocked());
        GameModeUnlocks.unlockGameModeByName(context, "SMALL");
        assertEquals("-MS", unlocked());
        // Small is already open, so the call unlocks the first locked mode instead, here large.
        GameModeUnlocks.unlockGameModeByName(context, "SMALL");
        assertEquals("LMS", unlocked());

        GameModeUnlocks.setLargeModeUnlocked(context, false);
        GameModeUnlocks.setSmallModeUnlocked(context, false);
        GameModeUnlocks.unlockGameModeByName(context, "MEDIUM");
        assertEquals("LM-", unlocked());
        // A null name also falls back to the first locked mode, now small.
        GameModeUnlocks.unlockGameModeByName(context, null);
        assertEquals("LMS", unlocked());
        assertTrue(GameModeUnlocks.hasAllGameModes(context));

        // The all-modes flag is kept apart from the three modes, so it stays false though each is
        // open; a null context reads it as true.
        assertFalse(GameModeUnlocks.isAllGameModesUnlocked(context));
        GameModeUnlocks.setAllGameModesUnlocked(context, true);
        assertTrue(GameModeUnlocks.isAllGameModesUnlocked(context));
        assertTrue(GameModeUnlocks.isAllGameModesUnlocked(null));
    }

    @Test
    public void scoresAndPastNoAdsPurchasesUnlockForGood() {
        SharedPreferences.Editor prefs = PrefsHelper.getPrefs(context).edit();
        // Both puts go through one editor, so the commit on the next line saves both.
        prefs.putString("com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_SCORE", "0");
        prefs.putString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE", "90").commit();
        // A score of 90 opens small, while a score of 0 leaves large shut.
        assertEquals("-MS", unlocked());
        prefs.remove("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE").commit();
        // Small stays open after its score is removed, so the unlock was stored.
        assertEquals("-MS", unlocked());

        prefs.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_WAS_WITHOUT_ADS", true).commit();
        assertEquals("LMS", unlocked());
        prefs.putBoolean("com.pririlia.connect.EXTRA_PREFERENCE_WAS_WITHOUT_ADS", false).commit();
        // Clearing the flag again keeps all three open.
        assertEquals("LMS", unlocked());
    }
}
