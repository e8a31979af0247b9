/*
 * Wraps one rewarded-video ad object for an activity. It counts the load requests made since the
 * last reset and times the most recent request. requestRewardedVideo records the time, hands this
 * manager to AdsHelper.requestRewardedVideo to do the load, and then increments the count.
 * reportLoadTime later measures from that recorded time. showAdIfLoaded resets the count whether
 * or not an ad is shown.
 */
package com.pririlia.connect.helpers;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoManager {

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Number of requests since the last resetRequestCount. It is incremented after AdsHelper
     * returns, so during that call it still holds the previous value.
     */
    private int requestCount;
    /**
     * Wall-clock milliseconds of the most recent request, or 0 before the first one.
     */
    private long requestTime;

    public RewardedVideoManager(AppCompatActivity activity) {
        // The ad object is held for the life of this manager.
        this.rewardedVideoAd = MobileAds.a(activity);
        this.requestCount = 0;
        this.requestTime = 0;
    }

    private void incrementRequestCount() {
        requestCount = (requestCount + 1);
    }

    public void setAdListener(RewardedVideoAdListener listener) { rewardedVideoAd.setRewardedVideoAdListener(listener); }

    public void requestRewardedVideo(AppCompatActivity activity) {
        // The time is recorded before the load starts, so a load that finishes quickly is still
        // measured from here.
        this.requestTime = System.currentTimeMillis();
        AdsHelper.requestRewardedVideo(this, activity);
        incrementRequestCount();
    }

    public void resetRequestCount() {
        Log.v("ASG.Log", "myRewardedVideoAd.resetNumberOfMyRewardedVideoAdRequest()");
        requestCount = 0;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void pauseAd(AppCompatActivity activity) {
        rewardedVideoAd.pause(activity);
    }

    public void destroyAd(AppCompatActivity activity) {
        rewardedVideoAd.destroy(activity);
    }

    public void reportLoadTime(AppCompatActivity activity) {
        // Whole seconds since the last request, capped at 20. A 7.9 s load logs 7 and a 35 s load
        // logs 20. With no request yet, requestTime is 0, the difference is large, and 20 is
        // logged.
        int loadTime = (int) ((System.currentTimeMillis() - this.requestTime)/1000);
        int cappedLoadTime = loadTime <= 20 ? loadTime : 20;
        AnalyticsLogger.logSelectContent(activity, "Video_load_time_sec", String.valueOf(cappedLoadTime));
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        rewardedVideoAd.loadAd(adUnitId, adRequest);
    }

    /**
     * The count is reset before the loaded check, so a call when nothing is loaded also clears it.
     */
    public void showAdIfLoaded() {
        resetRequestCount();
        if (this.rewardedVideoAd.isLoaded()) {
            Log.v("ASG.Log", "onClick(): myRewardedVideoAd.isLoaded()");
            this.rewardedVideoAd.show();
        }
    }
}
