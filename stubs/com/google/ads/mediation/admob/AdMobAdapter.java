package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter: the class that AdRequest network extras are keyed with.
 */
public class AdMobAdapter {
}
