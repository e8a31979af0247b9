/*
 * Checks RatingPrompt's counters: the exit-icon counter and the rating prompt it drives, the
 * can-we-ask flag, and the popup counter.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();

    @Test
    public void iconThresholdIsFiveExitsAndThePromptComesEverySixth() {
        StringBuilder prompts = new StringBuilder();
        for (int exits = 0; exits < 18; exits++) {
            // Each check runs before the increment, so pass n sees a counter of n.
            assertEquals(exits >= 5, RatingPrompt.isRatingThresholdReached(activity));
            prompts.append(RatingPrompt.shouldShowRatingPrompt(activity) ? 'P' : '.');
            RatingPrompt.incrementIconCounter(activity);
        }
        // Prompts land on counts 5, 11 and 17, every sixth from the fifth.
        assertEquals(".....P.....P.....P", prompts.toString());

        assertTrue(RatingPrompt.canWeAskForRating(activity));
        RatingPrompt.setCanWeAskForRating(activity, false);
        assertFalse(RatingPrompt.canWeAskForRating(activity));
        assertFalse(RatingPrompt.shouldShowRatingPrompt(activity));
        // Unlike the unlock stores, a null context reads as false here.
        assertFalse(RatingPrompt.canWeAskForRating(null));
    }

    @Test
    public void popupCounterMarksTheSecondPopupOn() {
        RatingPrompt.incrementPopupCounter(activity);
        assertFalse(RatingPrompt.hasShownPopupMoreThanOnce(activity));
        RatingPrompt.incrementPopupCounter(activity);
        // hasShownPopupMoreThanOnce turns true on the second popup.
        assertTrue(RatingPrompt.hasShownPopupMoreThanOnce(activity));
    }
}
