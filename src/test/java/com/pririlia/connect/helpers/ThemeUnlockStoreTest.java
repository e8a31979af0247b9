/*
 * Checks ThemeUnlockStore: the per-theme unlock flags, the default themes, the first locked theme
 * in a fixed order, and a separate all-themes flag that getUnlockedThemes and isAllThemesUnlocked
 * honour but areAllThemesUnlocked does not.
 */
package com.pririlia.connect.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeUnlockStoreTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();

    @Test
    public void firstLockedThemeFollowsAFixedOrder() {
        // The defaults open monster and food, leaving abstract first in line.
        ThemeUnlockStore.unlockDefaultThemes(activity);
        assertEquals("theme_abstract", ThemeUnlockStore.getFirstLockedTheme(activity));
        ThemeUnlockStore.setThemeUnlocked(activity, "theme_abstract", true);
        assertEquals("theme_sport", ThemeUnlockStore.getFirstLockedTheme(activity));
        ThemeUnlockStore.setThemeUnlocked(activity, "theme_sport", true);
        // Null means no theme is left to unlock.
        assertNull(ThemeUnlockStore.getFirstLockedTheme(activity));
    }

    @Test
    public void unlockedListAndAllUnlockedChecks() {
        // Before the defaults are unlocked, no theme is.
        assertEquals(List.of(), ThemeUnlockStore.getUnlockedThemes(activity));
        ThemeUnlockStore.unlockDefaultThemes(activity);
        ThemeUnlockStore.setThemeUnlocked(activity, "theme_sport", true);
        assertEquals(List.of("theme_monster", "theme_food", "theme_sport"), ThemeUnlockStore.getUnlockedThemes(activity));
        assertFalse(ThemeUnlockStore.areAllThemesUnlocked(activity));

        // The global flag unlocks every theme in the list, but not theme by theme.
        ThemeUnlockStore.setAllThemesUnlocked(activity, true);
        assertTrue(ThemeUnlockStore.isAllThemesUnlocked(activity));
        // The list follows the fixed order, abstract before sport, not the order the themes were
        // unlocked in.
        assertEquals(List.of("theme_monster", "theme_food", "theme_abstract", "theme_sport"),
                ThemeUnlockStore.getUnlockedThemes(activity));
        // Abstract still has no flag of its own, so the per-theme check fails until it is set.
        assertFalse(ThemeUnlockStore.areAllThemesUnlocked(activity));
        ThemeUnlockStore.setThemeUnlocked(activity, "theme_abstract", true);
        assertTrue(ThemeUnlockStore.areAllThemesUnlocked(activity));

        ThemeUnlockStore.setAllThemesUnlocked(activity, false);
        assertFalse(ThemeUnlockStore.isAllThemesUnlocked(activity));
        // A null context reads as all unlocked.
        assertTrue(ThemeUnlockStore.isAllThemesUnlocked(null));
    }
}
