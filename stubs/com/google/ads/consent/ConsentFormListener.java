package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: consent form events, each a no-op unless overridden.
 */
public abstract class ConsentFormListener {

    /** The form has loaded. */
    public void a() {
    }

    /** The form has opened. */
    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
