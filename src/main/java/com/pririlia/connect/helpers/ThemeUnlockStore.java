/*
 * Stores which themes are unlocked, as one global all-unlocked flag plus one boolean per theme.
 * Each per-theme key is a fixed prefix followed by the theme name. The themes come from a fixed
 * list of four names. getUnlockedThemes filters that list by the global flag or the per-theme
 * flag, while areAllThemesUnlocked and getFirstLockedTheme look only at the per-theme flags.
 * Readers treat a null context as unlocked. Methods that take an activity return null, or do
 * nothing, when it is null or finishing.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class ThemeUnlockStore {

    private static final String EXTRA_PREFERENCE_ALL_THEMES_UNLOCKED = "com.pririlia.connect.EXTRA_PREFERENCE_ALL_THEMES_UNLOCKED";
    private static final String EXTRA_PREFERENCE_THEME_UNLOCKED_PREFIX = "com.pririlia.connect.EXTRA_PREFERENCE_THEME_UNLOCKED_PREFIX_";

    public static boolean isAllThemesUnlocked(Context context) {
        boolean isAllThemesUnlocked;

        if (context != null) {
            isAllThemesUnlocked =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(EXTRA_PREFERENCE_ALL_THEMES_UNLOCKED, false);
        } else {
            isAllThemesUnlocked = true;
        }

        return isAllThemesUnlocked;
    }

    /**
     * Returns a new list in the fixed order monster, food, abstract, sport. With the global flag
     * set, all four are returned. A null result means the activity was null or finishing, which is
     * not the same as an empty list.
     */
    public static ArrayList<String> getUnlockedThemes(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            ArrayList<String> unlockedVisibleThemeList = new ArrayList<>();
            ArrayList<String> allThemesList = getAllThemes(activity);
            if (allThemesList != null && !allThemesList.isEmpty()) {
                for (String themeName : allThemesList) {
                    // The global flag is read from preferences again on every pass of the loop.
                    if (isAllThemesUnlocked((Context) activity) || isThemeUnlocked(activity, themeName)) {
                        unlockedVisibleThemeList.add(themeName);
                    }
                }
            }
            return unlockedVisibleThemeList;
        }
        return null;
    }

    /**
     * Checks in the order abstract, sport, monster, food, which is not the listing order. Returns
     * null when all four per-theme flags are set or the activity is null or finishing. The global
     * flag is not consulted, so a theme can be returned even when the global flag is set.
     */
    public static String getFirstLockedTheme(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (!isThemeUnlocked(activity, "theme_abstract")) {
                return "theme_abstract";
            } else if (!isThemeUnlocked(activity, "theme_sport")) {
                return "theme_sport";
            } else if (!isThemeUnlocked(activity, "theme_monster")) {
                return "theme_monster";
            } else if (!isThemeUnlocked(activity, "theme_food")) {
                return "theme_food";
            }
        }
        return null;
    }

    /**
     * Sets only the monster and food flags; repeat calls write the same values.
     */
    public static void unlockDefaultThemes(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            setThemeUnlocked(activity, "theme_monster", true);
            setThemeUnlocked(activity, "theme_food", true);
        }
    }

    private static ArrayList<String> getAllThemes(AppCompatActivity activity) {
        ArrayList<String> allThemesList = new ArrayList<>();
        allThemesList.add("theme_monster");
        allThemesList.add("theme_food");
        allThemesList.add("theme_abstract");
        allThemesList.add("theme_sport");
        return allThemesList;
    }

    public static void setAllThemesUnlocked(Context context, boolean areAllThemesUnlocked) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putBoolean(EXTRA_PREFERENCE_ALL_THEMES_UNLOCKED, areAllThemesUnlocked);
            preferences.apply();
        }
    }

    /**
     * Starts true and turns false at the first theme whose own flag is unset. With only the
     * defaults unlocked, it stops at abstract and returns false. The global flag is ignored. A
     * null activity makes every isThemeUnlocked read true, so the result is true.
     */
    public static boolean areAllThemesUnlocked(AppCompatActivity activity) {
        boolean areAllFreeThemesUnlocked = true;
        ArrayList<String> allThemesList = getAllThemes(activity);
        if (allThemesList != null && !allThemesList.isEmpty()) {
            for (String themeName : allThemesList) {
                if (!isThemeUnlocked(activity, themeName)) {
                    areAllFreeThemesUnlocked = false;
                    break;
                }
            }
        }
        return areAllFreeThemesUnlocked;
    }

    /**
     * Unset keys read false. The key is the prefix with the theme name appended directly, for
     * example the prefix followed by theme_food.
     */
    private static boolean isThemeUnlocked(Context context, String themeName) {
        boolean isThemeUnlocked;

        if (context != null) {
            isThemeUnlocked =
                    PrefsHelper
                            .getPrefs(context)
                            .getBoolean(EXTRA_PREFERENCE_THEME_UNLOCKED_PREFIX + themeName, false);
        } else {
            isThemeUnlocked = true;
        }

        return isThemeUnlocked;
    }

    /**
     * themeName is not checked against the fixed list, so any name gets its own key.
     */
    public static void setThemeUnlocked(Context context, String themeName, boolean isThemeUnlocked) {
        if (context != null) {
            SharedPreferences.Editor preferences = PrefsHelper.getPrefs(context).edit();
            preferences.putBoolean(EXTRA_PREFERENCE_THEME_UNLOCKED_PREFIX + themeName, isThemeUnlocked);
            preferences.apply();
        }
    }
}
