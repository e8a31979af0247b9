package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/**
 * Stand-in for the InMobi mediation adapter: accepts the consent object it is given and keeps none.
 */
public class l {

    public static void a(JSONObject consent) {
    }
}
