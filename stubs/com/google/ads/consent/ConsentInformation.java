package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google consent SDK: the consent status, kept in the app's SharedPreferences and
 * UNKNOWN until chosen. There is no location service here, so the location always counts as in
 * the EEA or unknown.
 */
public class ConsentInformation {

    private static final String PREFS_NAME = "com.google.ads.consent";
    private static final String KEY_STATUS = "consent_status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Reports the stored status to the listener on the main looper. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Publisher ids are ignored and the failure callback is never called, unlike the SDK,
        // which queries its server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(a());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Whether the request location is in the EEA or unknown: always true here. */
    public boolean d() {
        return true;
    }

    /** The stored consent status. */
    public ConsentStatus a() {
        return ConsentStatus.valueOf(prefs().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** Resets the stored status to UNKNOWN. */
    public void h() {
        setConsentStatus(ConsentStatus.UNKNOWN);
    }

    /** Stores the choice made on the consent form. */
    void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString(KEY_STATUS, status.name()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
