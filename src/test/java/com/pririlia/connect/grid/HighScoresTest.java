/*
 * Checks HighScores, which keeps a best score per play mode and timer setting, both read from the
 * intent extras of the game screen passed in. Saving returns the score that is kept, the higher of
 * the stored one and the new one, and writes it as text with a date beside it.
 */
package com.pririlia.connect.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkGame;
import com.pririlia.connect.helpers.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

    /** A game screen of the given mode, as the play-mode screen starts it (not created: only its intent counts). */
    private static AppCompatActivity game(String playMode, String timerMode) {
        Intent intent = new Intent()
                .putExtra("com.pririlia.connect.EXTRA_PLAY_MODE", playMode)
                .putExtra("com.pririlia.connect.EXTRA_TIMER_MODE", timerMode);
        // get() without setup() leaves the activity's lifecycle unrun, so no game starts, but the
        // intent is still attached.
        return Robolectric.buildActivity(ActivityFwkGame.class, intent).get();
    }

    @Test
    public void keepsTheHigherScorePerModeAndTimer() {
        AppCompatActivity smallTimed = game("SMALL", "true");
        assertEquals(50, HighScores.saveHighScore(smallTimed, 50));
        // 30 is below the stored 50, so 50 stays and is returned.
        assertEquals(50, HighScores.saveHighScore(smallTimed, 30));
        assertEquals(50, HighScores.getHighScore(smallTimed));
        assertEquals(80, HighScores.saveHighScore(smallTimed, 80));
        // The key names the mode and the timer setting, and the value is stored as text.
        assertEquals("80", PrefsHelper.getPrefs(smallTimed)
                .getString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_SCORE", null));
        assertNotNull(PrefsHelper.parseDate(PrefsHelper.getPrefs(smallTimed)
                .getString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_DATE", null)));

        AppCompatActivity smallUntimed = game("SMALL", "false");
        AppCompatActivity largeTimed = game("LARGE", "true");
        // Another timer setting or another mode has a key of its own, so nothing carries over and
        // 0 comes back.
        assertEquals(0, HighScores.getHighScore(smallUntimed));
        assertEquals(0, HighScores.getHighScore(largeTimed));
        assertEquals(20, HighScores.saveHighScore(smallUntimed, 20));
        assertEquals(90, HighScores.saveHighScore(largeTimed, 90));
        assertEquals(80, HighScores.getHighScore(smallTimed));
        assertEquals(20, HighScores.getHighScore(smallUntimed));
        // readHighScore reads the named key directly, and the activity's own mode plays no part.
        assertEquals(90, HighScores.readHighScore(smallTimed, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_SCORE"));
    }
}
