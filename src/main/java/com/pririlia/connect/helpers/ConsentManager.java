/*
 * Drives the ad-consent flow. requestConsentInfo asks ConsentInformation for an update using the
 * publisher id string resource. ConsentInfoCallback may then call showConsentForm, which builds
 * the form, stores it in the package-visible consentForm field and starts it. ConsentFormCallback
 * reads that field later, so the field must be set before the form's listener can fire. The static
 * helpers reset stored consent and report whether consent is still required, without needing an
 * instance.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.monster.casual.release.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    ConsentForm consentForm;

    /**
     * Does nothing for a null or finishing activity. Otherwise it calls h() on the shared
     * ConsentInformation and counts the reset in analytics.
     */
    public static void resetConsent(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            ConsentInformation.getInstance(activity).h();
            AnalyticsLogger.logEventIncrement(activity, "GDPR_Consent_Reset");
        }
    }

    final void showConsentForm(AppCompatActivity activity) {
        if (activity != null) {
            // The listener holds this manager so it can reach consentForm.
            consentForm = new ConsentForm.Builder(activity, getPrivacyPolicyUrl(activity))
                    .withListener(new ConsentFormCallback(this, activity))
                    .c()
                    .b()
                    .a();
            // The field is assigned before a() is called on it, so the listener can find the form
            // once it fires.
            consentForm.a();
        }
    }

    /**
     * Returns null when the string resource is not a valid URL. The exception is only printed, and
     * the null goes on to the form builder.
     */
    private URL getPrivacyPolicyUrl(AppCompatActivity activity) {
        URL privacyUrl = null;

        try {
            privacyUrl =
                    new URL(
                            activity
                                    .getResources()
                                    .getString(R.string.fwk_privacy_policy_url)
                    );
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return privacyUrl;
    }

    /**
     * Each call creates a new ConsentInfoCallback bound to this manager, so a later
     * showConsentForm replaces consentForm on this same instance.
     */
    public void requestConsentInfo(AppCompatActivity activity) {
        ConsentInformation.getInstance(activity)
                .requestConsentInfoUpdate(
                        new String[]{activity.getResources().getString(R.string.fwk_admob_publisher_id)},
                        new ConsentInfoCallback(this, activity)
                );
    }

    /**
     * True only when d() is true and the stored status is NON_PERSONALIZED or UNKNOWN. For
     * example, d() true with PERSONALIZED gives false, and d() false gives false whatever the
     * status is.
     */
    public static boolean isConsentRequired(Context context) {
        boolean isConsentRequired = false;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        Log.v("ASG.Log", "GDPR isRequestLocationInEeaOrUnknown() = " + consentInformation.d());
        Log.v("ASG.Log", "GDPR getConsentStatus() = " + consentInformation.a());

        if (consentInformation.d()) {
            if (
                consentInformation
                        .a()
                        .equals(ConsentStatus.NON_PERSONALIZED)
                || consentInformation
                        .a()
                        .equals(ConsentStatus.UNKNOWN)
            ) {
                isConsentRequired = true;
            }
        }

        return isConsentRequired;
    }
}
