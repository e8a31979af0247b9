package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: ad events, each a no-op unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
