/*
 * Robolectric test that saves a score from a small-grid game and then checks how the high-scores
 * screen shows it. The saved score appears with digit grouping, next to a long date and a short
 * time read back from preferences. The five other grid-size and timer combinations show a zero
 * score and a bare dash.
 */
package com.pririlia.connect;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pririlia.connect.grid.HighScores;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HighScoresScreenTest {

    @Test
    public void showsEachBestScoreWithItsDateOrZeroAndDash() {
        ActivityFwkHome home = Screens.launch();
        ActivityFwkPlayMode playMode = Screens.open(home, R.id.btnPlay, ActivityFwkPlayMode.class);
        // No timer option is touched, so the game started here is the small grid without a timer,
        // which is the key read below.
        playMode.findViewById(R.id.btnGridSizeSmall).performClick();
        ActivityController<ActivityFwkGame> game =
                Robolectric.buildActivity(ActivityFwkGame.class, Screens.next(playMode, ActivityFwkGame.class)).setup();
        // The score is saved through the running game activity, which decides which of the six
        // size and timer slots it goes to.
        HighScores.saveHighScore(game.get(), 12340);
        // Pausing and stopping the game leaves it in the background before the high-scores screen
        // is opened.
        game.pause().stop();

        ActivityFwkHighScores scores = Screens.open(home, R.id.btnHighScores, ActivityFwkHighScores.class);
        // The date is read back from the stored preference rather than taken from the clock, so
        // the expected text matches to the minute.
        Date made = PrefsHelper.parseDate(Screens.pref("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_DATE"));
        // 12340 is shown with the default locale's grouping separator, here giving "12,340".
        assertEquals("12,340", text(scores, R.id.tvScoreSizeSmallWithoutTimer));
        // The date cell joins the long date and the short time with "  -  ", two spaces on each
        // side of the dash.
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(made) + "  -  "
                + DateFormat.getTimeInstance(DateFormat.SHORT).format(made), text(scores, R.id.tvDateSizeSmallWithoutTimer));
        // Each row pairs the score view and the date view of a slot that was never played.
        int[][] none = {
                {R.id.tvScoreSizeLargeWithTimer, R.id.tvDateSizeLargeWithTimer},
                {R.id.tvScoreSizeMediumWithTimer, R.id.tvDateSizeMediumWithTimer},
                {R.id.tvScoreSizeLargeWithoutTimer, R.id.tvDateSizeLargeWithoutTimer},
                {R.id.tvScoreSizeMediumWithoutTimer, R.id.tvDateSizeMediumWithoutTimer},
                {R.id.tvScoreSizeSmallWithTimer, R.id.tvDateSizeSmallWithTimer}};
        for (int[] row : none) {
            assertEquals("0", text(scores, row[0]));
            // With no date the cell keeps only the separator, spaces included.
            assertEquals("  -  ", text(scores, row[1]));
        }
    }

    private static String text(ActivityFwkHighScores screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
