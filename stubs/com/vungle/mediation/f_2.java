package com.vungle.mediation;

import com.vungle.warren.Vungle;

/**
 * Stand-in for the Vungle mediation adapter: accepts the consent and keeps only its message version.
 */
public class f_2 {

    private static String consentMessageVersion;

    public static void a(Vungle.Consent vungleConsent, String version) {
        consentMessageVersion = version;
    }

    /** The kept consent message version. */
    public static String b() {
        return consentMessageVersion;
    }
}
