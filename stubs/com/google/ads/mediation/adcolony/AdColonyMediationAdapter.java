package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

/**
 * Stand-in for the AdColony mediation adapter: holds the one AdColonyAppOptions.
 */
public class AdColonyMediationAdapter {

    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }
}
