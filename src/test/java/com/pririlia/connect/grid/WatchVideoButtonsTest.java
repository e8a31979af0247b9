/*
 * Checks WatchVideoButtons, which sets, for the theme and grid-size rewarded-video buttons,
 * whether the spinner shows and whether the button is enabled. The outcome depends on whether a
 * video is loading, whether one can load, what is already unlocked and whether the device has a
 * network. states() applies both updates and reports spinner/enabled for each button.
 */
package com.pririlia.connect.grid;

import static com.pririlia.connect.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoButtonsTest {

    private ActivityFwkPurchase p;

    /** "spinner/enabled" of the theme button, then of the grid-size button. */
    private String states(boolean loading, boolean canLoad) {
        WatchVideoButtons.updateThemeButton(p, loading, canLoad);
        WatchVideoButtons.updateGridSizeButton(p, loading, canLoad);
        return state(R.id.cyclicProgressBarForTheme, R.id.btnWatchVideoForTheme) + " "
                + state(R.id.cyclicProgressBarForGridSize, R.id.btnWatchVideoForGridSize);
    }

    private String state(int spinner, int button) {
        return (p.findViewById(spinner).getVisibility() == View.VISIBLE) + "/" + p.findViewById(button).isEnabled();
    }

    @Test
    public void buttonsShowLoadingLoadedOrNothingToWatch() {
        p = Robolectric.buildActivity(ActivityFwkPurchase.class).setup().get();
        idle();
        // Loading shows the spinner with the button off; loaded hides it and turns the button on;
        // neither leaves both off.
        assertEquals("true/false true/false", states(true, false));
        assertEquals("false/true false/true", states(false, true));
        assertEquals("false/false false/false", states(false, false));

        ThemeUnlockStore.setAllThemesUnlocked(p, true);
        // With all themes unlocked the theme button stays off, while the grid-size one shows
        // loading, which wins over canLoad.
        assertEquals("false/false true/false", states(true, true));
        GameModeUnlocks.setAllGameModesUnlocked(p, true);
        assertEquals("false/false false/false", states(false, true));

        ThemeUnlockStore.setAllThemesUnlocked(p, false);
        GameModeUnlocks.setAllGameModesUnlocked(p, false);
        // A null active network leaves both off, even with nothing unlocked.
        shadowOf(p.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("false/false false/false", states(true, true));
    }
}
