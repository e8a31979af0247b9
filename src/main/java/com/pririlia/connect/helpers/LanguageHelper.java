/*
 * Chooses the app's UI language and applies it to the activity's resources. When no language is
 * stored yet, it takes the system locale's language code and keeps it only if
 * supported_languages.xml in the assets lists it. Otherwise it falls back to "en", and either way
 * it stores the result; later launches reuse the stored code. saveLanguage both persists the code
 * and logs a select_content analytics event. setAppLanguage sets the default Locale and updates
 * the activity's resource configuration.
 */
package com.pririlia.connect.helpers;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.board.CellLabel;
import com.pririlia.connect.language.LanguageXmlParser;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {

    public static void initLanguage(AppCompatActivity activity) {
        String languageCode;
        String languageCodeFromPrefs = PrefsHelper
                .getPrefs(activity)
                .getString("com.pririlia.connect.EXTRA_PREFERENCE_SELECTED_LANGUAGE", null);
        if (languageCodeFromPrefs == null) {
            Configuration localeConfig = Resources.getSystem().getConfiguration();
            // Android N and later expose a locale list whose first entry is the primary language;
            // older versions have a single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                languageCode = String.valueOf(localeConfig.getLocales().get(0).getLanguage());
            } else {
                languageCode = String.valueOf(localeConfig.locale.getLanguage());
            }
            // If the asset cannot be read, the exception is recorded and the system code is kept
            // and saved without the support check.
            try {
                List<CellLabel> supportedLanguages = LanguageXmlParser.parseLanguages(activity.getAssets().open("supported_languages.xml"));
                boolean systemLanguageCodeIsSupported = false;
                for (int i = 0; i < supportedLanguages.size(); i++) {
                    String xmlLanguageCode = supportedLanguages.get(i).getIsoCode();
                    // The comparison ignores case, so a system code of "EN" matches an entry "en".
                    if (xmlLanguageCode.equalsIgnoreCase(languageCode)) {
                        systemLanguageCodeIsSupported = true;
                    }
                }
                if (!systemLanguageCodeIsSupported) {
                    languageCode = "en";
                }
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            // Saving here means the system language is consulted only once; a later system change
            // does not alter the stored choice.
            saveLanguage(activity, languageCode);
        } else {
            languageCode = languageCodeFromPrefs;
        }
        setAppLanguage(activity, languageCode);
    }

    public static void saveLanguage(AppCompatActivity activity, String selectedLanguageCode) {
        // Update the local store
        SharedPreferences.Editor ed = PrefsHelper.getPrefs(activity).edit();
        ed.putString("com.pririlia.connect.EXTRA_PREFERENCE_SELECTED_LANGUAGE", selectedLanguageCode);
        ed.apply();
        // Track the language usage in Firebase Analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("content_type", "Language");
        params.putString("item_id", selectedLanguageCode);
        firebaseAnalytics.logEvent("select_content", params);
        Log.v("ASG.Log.Analytics", "select_content: Language set to " + selectedLanguageCode);

        Log.v("ASG.Log", "Language code set in preferences = " + selectedLanguageCode);
    }

    public static void setAppLanguage(AppCompatActivity activity, String languageCode) {
        // The Locale carries only the language code, with no country or variant.
        Locale locale = new Locale(languageCode);
        // Setting the default Locale as well makes Locale-dependent formatting in the process
        // follow the same language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            Log.v("ASG.Log", "Version sdk = " + Build.VERSION.SDK_INT + ". Recent SDK for setLanguageForApp().");
        } else {
            config.locale = locale;
            Log.v("ASG.Log", "Version sdk = " + Build.VERSION.SDK_INT + ". Old SDK for setLanguageForApp().");
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The new Configuration sets only the locale, and it is applied to this activity's
        // Resources so that later string lookups use the chosen language.
        activity.getResources().updateConfiguration(config, displayMetrics);

        Log.v("ASG.Log", "Language code set in Locale = " + languageCode);
    }
}
