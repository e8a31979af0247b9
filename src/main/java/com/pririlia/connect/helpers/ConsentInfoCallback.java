/*
 * Receives the result of ConsentManager.requestConsentInfo and decides whether to open the consent
 * form. The form is requested through showConsentForm only when three things hold: the d() check
 * passes, the returned status is UNKNOWN, and AdStateStore.wasWithoutAds is false. Every other
 * case just logs. A failed update is logged and nothing else happens, so no form appears.
 */
package com.pririlia.connect.helpers;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentInfoCallback implements ConsentInfoUpdateListener {

    final AppCompatActivity activity;
    final ConsentManager consentManager;

    ConsentInfoCallback(ConsentManager consentManager, AppCompatActivity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        if (activity.isFinishing()) return;

        Log.v("ASG.Log",  "GDPR: Consent Info retrieved.");
        Log.v("ASG.Log",  "GDPR: ConsentStatus = " + consentStatus);

        // The shared ConsentInformation instance is fetched again here rather than kept, so the
        // d() result reflects the update that just finished.
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);

        if (
            consentInformation.d()
            && consentStatus == ConsentStatus.UNKNOWN
        ) {
            Log.v("ASG.Log", "GDPR: isRequestLocationInEeaOrUnknown AND ConsentStatus.UNKNOWN");

            // Only the plain without-ads flag is checked here. A user with only the premium or
            // rewarded flag set still gets the form.
            if (AdStateStore.wasWithoutAds(activity)) {
                Log.v("ASG.Log", "GDPR: NO displayConsentForm because No Ads at all");
            } else {
                Log.v("ASG.Log", "GDPR: displayConsentForm");
                consentManager.showConsentForm(activity);
            }
        }
    }

    @Override public void onFailedToUpdateConsentInfo(String errorDescription) {
        Log.v("ASG.Log", "GDPR FailedToUpdateConsentInfo. Error = " + errorDescription);
    }
}
