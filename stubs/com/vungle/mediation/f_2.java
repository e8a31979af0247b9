package com.vungle.mediation;

import com.vungle.warren.Vungle;

/**
 * Stand-in for the Vungle mediation adapter: keeps the consent and its message version.
 */
public class f_2 {

    private static Vungle.Consent consent;
    private static String consentMessageVersion;

    public static void a(Vungle.Consent vungleConsent, String version) {
        consent = vungleConsent;
        consentMessageVersion = version;
    }

    /** The kept consent message version. */
    public static String b() {
        return consentMessageVersion;
    }
}
