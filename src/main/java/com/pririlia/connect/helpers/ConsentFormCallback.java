/*
 * Listener attached to the consent form that ConsentManager.showConsentForm builds. It holds that
 * manager so it can reach the consentForm field, and it holds the activity that asked for the
 * form. The callbacks that touch the form or the activity return first when the activity is
 * finishing. When the form closes, it logs the chosen status and counts personalized or
 * non-personalized consent in analytics. For personalized consent on an ActivityFwkPurchase, it
 * also calls onResume directly so that screen runs its resume logic again.
 */
package com.pririlia.connect.helpers;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkPurchase;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {

    final AppCompatActivity activity;
    final ConsentManager consentManager;

    ConsentFormCallback(ConsentManager consentManager, AppCompatActivity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    // Called once the form has loaded: display it
    @Override public void a() {

        // Returning here keeps a closing activity from receiving a form.
        if (activity.isFinishing()) return;

        consentManager.consentForm.b();

    }

    @Override
    public void b() {
    }

    @Override
    public void onConsentFormClosed(
        ConsentStatus consentStatus,
        Boolean userPrefersAdFree
    ) {

        if (activity.isFinishing()) return;

        Log.v("ASG.Log", "GDPR ConsentStatus = " + consentStatus);
        Log.v("ASG.Log", "GDPR userPrefersAdFree = " + userPrefersAdFree);

        // consentStatus must be non-null, since equals is called on it. Statuses other than
        // PERSONALIZED and NON_PERSONALIZED record nothing.
        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
            AnalyticsLogger.logEventIncrement(activity, "GDPR_Consent_PA");

            // Only ActivityFwkPurchase screens get a direct onResume call; other activity types
            // only get the analytics count.
            if (activity instanceof ActivityFwkPurchase) {
                ((ActivityFwkPurchase) activity).onResume();
            }
        } else if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            AnalyticsLogger.logEventIncrement(activity, "GDPR_Consent_NPA");
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        Log.v("ASG.Log", "GDPR Error = " + errorDescription);
    }
}
