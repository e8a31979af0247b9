package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK: there is nothing to set up here.
 */
public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
