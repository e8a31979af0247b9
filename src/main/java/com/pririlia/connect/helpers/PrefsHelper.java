/*
 * Gives every store in this package access to the same private preferences file. It also converts
 * dates to and from a fixed full date-time format in English, so stored strings parse the same
 * whatever the device locale.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class PrefsHelper {

    public static SharedPreferences getPrefs(Context context) {
        return
                context
                        .getSharedPreferences(
                                "com_pririlia_connect_prefs_monster_casual",
                                Context.MODE_PRIVATE
                        );
    }

    public static String formatDate(Date date) {
        return getDateFormat().format(date);
    }

    /**
     * Any exception from parsing is reported to Crashlytics and turned into a null return, so
     * callers must handle null.
     */
    public static Date parseDate(String str) {
        try {
            return getDateFormat().parse(str);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * A new formatter is built on each call, so no DateFormat instance is shared between threads.
     */
    private static DateFormat getDateFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.ENGLISH);
    }
}
