package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/**
 * Stand-in for the InMobi mediation adapter: keeps the consent object it is given.
 */
public class l {

    private static JSONObject consentObject;

    public static void a(JSONObject consent) {
        consentObject = consent;
    }
}
