/*
 * Checks GameOverCounter.shouldShowEnhanceButton: it turns on from the twelfth game over, a reset
 * turns it off, and it stays off once both all game modes and all themes are unlocked.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverCounterTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();

    private void gameOvers(int count) {
        for (int i = 0; i < count; i++) {
            GameOverCounter.incrementGameOverCounter(activity);
        }
    }

    @Test
    public void enhanceButtonFromTwelveGameOversWhileSomethingIsLocked() {
        gameOvers(11);
        // Eleven game overs is one short of the threshold.
        assertFalse(GameOverCounter.shouldShowEnhanceButton(activity));
        gameOvers(1);
        assertTrue(GameOverCounter.shouldShowEnhanceButton(activity));
        GameOverCounter.resetGameOverCounter(activity);
        assertFalse(GameOverCounter.shouldShowEnhanceButton(activity));
        // A null activity is accepted without throwing.
        GameOverCounter.incrementGameOverCounter(null);

        gameOvers(12);
        GameModeUnlocks.setAllGameModesUnlocked(activity, true);
        // Unlocking all game modes alone is not enough while the themes stay locked.
        assertTrue("themes still locked", GameOverCounter.shouldShowEnhanceButton(activity));
        ThemeUnlockStore.setAllThemesUnlocked(activity, true);
        assertFalse(GameOverCounter.shouldShowEnhanceButton(activity));
    }
}
