/*
 * Walks the play-mode screen as a player reaches it from home. It checks that the timer checkboxes
 * and the stored timer preference move together, and that each grid-size button starts a game with
 * the matching mode and timer extras. A locked size sends the player to the purchase screen
 * instead, and on return its unlock button shows. Preferences are read back through Screens.pref,
 * so the assertions see what was actually stored.
 */
package com.pririlia.connect;

import static com.pririlia.connect.Screens.next;
import static com.pririlia.connect.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayModeScreenTest {

    /**
     * Prefix shared by the preference key and the game intent's extras. The wished-mode extra on
     * the purchase intent is read without it.
     */
    private static final String EXTRA = "com.pririlia.connect.EXTRA_";
    /**
     * Order matters: index 0 is the large size's button, which the locked-large assertions below
     * rely on.
     */
    private static final int[] UNLOCK_BUTTONS = {R.id.btnVideoToUnlockGameModeLarge,
            R.id.btnVideoToUnlockGameModeMedium, R.id.btnVideoToUnlockGameModeSmall};

    @Test
    public void timerSettingSizesLockedSizeUnlockButtonsAndHome() {
        ActivityFwkHome home = Screens.launch();
        ActivityFwkPlayMode playMode = Screens.open(home, R.id.btnPlay, ActivityFwkPlayMode.class);
        CheckBox icon = playMode.findViewById(R.id.cbTimerIcon);
        CheckBox text = playMode.findViewById(R.id.cbTimerText);
        // A fresh install stores the timer mode as the string "false", not as a missing key.
        assertEquals("false", pref(EXTRA + "PREFERENCE_TIMER_MODE"));
        assertFalse(icon.isChecked() || text.isChecked());
        for (int button : UNLOCK_BUTTONS) {
            assertEquals(View.INVISIBLE, playMode.findViewById(button).getVisibility());
        }

        // Clicking either box sets both and writes "true". Clicking the other box afterwards
        // clears both and writes "false".
        icon.performClick();
        assertEquals("true", pref(EXTRA + "PREFERENCE_TIMER_MODE"));
        assertTrue(text.isChecked());
        startsGame(playMode, R.id.btnGridSizeLarge, "LARGE", "true");
        text.performClick();
        assertEquals("false", pref(EXTRA + "PREFERENCE_TIMER_MODE"));
        assertFalse(icon.isChecked());
        startsGame(playMode, R.id.btnGridSizeMedium, "MEDIUM", "false");
        icon.performClick();
        startsGame(playMode, R.id.btnGridSizeSmall, "SMALL", "true");

        // Locking large after the earlier starts shows that the lock is read on each click, not
        // only when the screen opens.
        GameModeUnlocks.setLargeModeUnlocked(home, false);
        playMode.findViewById(R.id.btnGridSizeLarge).performClick();
        assertEquals("LARGE", next(playMode, ActivityFwkPurchase.class).getStringExtra("EXTRA_WISHED_PLAY_MODE_TO_UNLOCK"));
        // A newly opened screen has to restore the last timer choice, "true" from the icon click
        // before the small game, and show only the large unlock button.
        playMode = Screens.open(home, R.id.btnPlay, ActivityFwkPlayMode.class);
        assertEquals(View.VISIBLE, playMode.findViewById(UNLOCK_BUTTONS[0]).getVisibility());
        assertEquals(View.INVISIBLE, playMode.findViewById(UNLOCK_BUTTONS[1]).getVisibility());
        assertTrue(((CheckBox) playMode.findViewById(R.id.cbTimerIcon)).isChecked());
        assertTrue(((CheckBox) playMode.findViewById(R.id.cbTimerText)).isChecked());

        playMode.findViewById(R.id.btnHome).performClick();
        // The home button must bring back the existing home screen with CLEAR_TOP set, not stack a
        // new one.
        assertTrue((next(playMode, ActivityFwkHome.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Clicks a size button and asserts that the next started activity is the game. The extras are
     * strings: the size name, and the timer as "true" or "false".
     */
    private static void startsGame(ActivityFwkPlayMode playMode, int size, String mode, String timer) {
        playMode.findViewById(size).performClick();
        Intent game = next(playMode, ActivityFwkGame.class);
        assertEquals(mode, game.getStringExtra(EXTRA + "PLAY_MODE"));
        assertEquals(timer, game.getStringExtra(EXTRA + "TIMER_MODE"));
    }
}
