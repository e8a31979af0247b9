package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: the user's choice about ads.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
