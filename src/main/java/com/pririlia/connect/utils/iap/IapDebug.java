package com.pririlia.connect.utils.iap;

/**
 * Test billing, with MockBillingData as the store, runs only while the Java system property
 * com.pririlia.connect.IAP_DEBUG is "true"; no one can set it on a phone.
 */
public class IapDebug {

    public static boolean isDebugMode() {
        // An unset property is null, and "true".equals(null) is false. Only the exact lowercase
        // "true" turns the mock store on.
        return "true".equals(System.getProperty("com.pririlia.connect.IAP_DEBUG"));
    }
}
