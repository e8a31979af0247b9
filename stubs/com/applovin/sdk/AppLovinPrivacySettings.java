package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK: privacy settings, taken as called; nothing here reads them.
 */
public class AppLovinPrivacySettings {

    public static void a(boolean value, Context context) {
    }

    public static void b(boolean value, Context context) {
    }
}
