/*
 * Robolectric tests for the home screen: how the display language is chosen, the other-games link,
 * the buttons that open other screens, the Resume button and Exit. One test covers the failed
 * billing setup, which is only logged and writes no unlock preferences. The other covers the rate
 * prompt that every sixth Back shows. Dialogs are reached through ShadowDialog's latest dialog.
 * Clearing the preferences stands for a first start or a new player.
 */
package com.pririlia.connect;

import static com.pririlia.connect.Screens.launch;
import static com.pririlia.connect.Screens.logged;
import static com.pririlia.connect.Screens.next;
import static com.pririlia.connect.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.RatingPrompt;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Shared prefix of every preference key read here; the tests add the key's suffix to it.
     */
    private static final String PREFS = "com.pririlia.connect.EXTRA_PREFERENCE_";

    @Test
    @Config(qualifiers = "fr")
    public void homeAppliesLanguageOpensScreensExitsAndOnlyLogsTheBillingFailure() {
        ActivityFwkHome home = launch();
        // On a first start, a listed system language is saved as the chosen language.
        assertEquals("fr", pref(PREFS + "SELECTED_LANGUAGE"));
        TextView otherGames = home.findViewById(R.id.tvOtherGames);
        assertEquals("Plus de jeux de Pririlia", otherGames(home));
        assertTrue(otherGames.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) otherGames.getText()).getSpans(0, otherGames.length(), URLSpan.class);
        assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", links[0].getURL());
        otherGames.performClick();
        assertTrue(logged("ASG_OtherAppsLink value=1"));

        // Billing setup fails under the test runner; the failure is logged and none of the three
        // unlock preferences is written.
        assertTrue(logged("IAP_Setup_Failure1 value=1"));
        for (String key : new String[] {"ALL_GAME_MODES_UNLOCKED", "ALL_THEMES_UNLOCKED", "PREMIUM_STATE"}) {
            assertNull(key, pref(PREFS + key));
        }

        int[] buttons = {R.id.btnPlay, R.id.btnHighScores, R.id.btnHelp, R.id.btnCart};
        Class<?>[] screens = {ActivityFwkPlayMode.class, ActivityFwkHighScores.class, ActivityFwkHelp.class,
                ActivityFwkPurchase.class};
        // buttons and screens are parallel arrays: button i must start screens[i], and asSubclass
        // gives next an Activity type.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            next(home, screens[i].asSubclass(android.app.Activity.class));
        }

        // Nothing saved: Resume is off. A game left unfinished turns it on.
        assertFalse(home.findViewById(R.id.btnResumeGame).isEnabled());
        ActivityFwkPlayMode playMode = Screens.open(home, R.id.btnPlay, ActivityFwkPlayMode.class);
        playMode.findViewById(R.id.btnGridSizeMedium).performClick();
        // Pausing and stopping a medium-grid game without finishing it leaves a saved game, which
        // home only sees on its next launch.
        Robolectric.buildActivity(ActivityFwkGame.class, next(playMode, ActivityFwkGame.class)).setup().pause().stop();
        home = launch();
        assertTrue(home.findViewById(R.id.btnResumeGame).isEnabled());

        home.findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
        // Exit also raises the counter that is stored as "1" after the first exit.
        assertEquals("1", pref(PREFS + "COUNTER_TO_DISPLAY_RATE_ME_ICON"));

        // The saved choice wins over the system language; on a first start in a language that is
        // not listed, English is used.
        RuntimeEnvironment.setQualifiers("de");
        // The device is now German but "fr" is still stored, so French labels stay.
        assertEquals("Plus de jeux de Pririlia", otherGames(launch()));
        PrefsHelper.getPrefs(home).edit().clear().commit();
        // With the preferences cleared and German not listed, the screen falls back to English and
        // saves "en".
        assertEquals("More games from Pririlia", otherGames(launch()));
        assertEquals("en", pref(PREFS + "SELECTED_LANGUAGE"));
    }

    private static String otherGames(ActivityFwkHome home) {
        return ((TextView) home.findViewById(R.id.tvOtherGames)).getText().toString();
    }

    @Test
    public void everySixthBackAsksForARating() {
        backExitsAtOnce(5);
        ActivityFwkHome home = backToRatingDialog();
        // On the first prompt the Never button is hidden; it only shows from the second prompt on.
        assertFalse("no Never the first time", button(DialogInterface.BUTTON_POSITIVE).isShown());
        click(DialogInterface.BUTTON_NEGATIVE); // Remind me later
        assertTrue(home.isFinishing());

        backExitsAtOnce(5);
        home = backToRatingDialog();
        assertEquals("Never", button(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // After Never, six more Backs all exit without a dialog, so the prompt does not come back.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        backExitsAtOnce(6);

        // A new player: Yes opens the store page and stops asking.
        PrefsHelper.getPrefs(home).edit().clear().commit();
        backExitsAtOnce(5);
        home = backToRatingDialog();
        // Yes starts the store page and leaves home open, and the single Back that follows exits
        // without a dialog.
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pririlia.connect.monster.casual.release",
                store.getDataString());
        assertFalse(home.isFinishing());
        backExitsAtOnce(1);
    }

    private static void backExitsAtOnce(int times) {
        for (int i = 0; i < times; i++) {
            // Clearing the latest dialog first lets the null check see only what this launch
            // showed.
            ShadowDialog.reset();
            // Each turn launches a new home, so the count of Backs has to come from stored state.
            ActivityFwkHome home = launch();
            home.onBackPressed();
            assertTrue(home.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    private static ActivityFwkHome backToRatingDialog() {
        ActivityFwkHome home = launch();
        home.onBackPressed();
        // While the rating dialog is up, Back does not finish home.
        assertFalse(home.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Yes", button(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        return home;
    }

    private static void click(int which) {
        button(which).performClick();
        Screens.idle();
    }

    private static Button button(int which) {
        // The dialog is cast to the androidx AlertDialog to reach its buttons by DialogInterface
        // constant.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }
}
