package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK: the reward handed to onRewarded.
 */
public class RewardItem {
}
