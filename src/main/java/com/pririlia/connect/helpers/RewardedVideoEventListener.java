/*
 * Forwards rewarded-video ad events to the activity that created this listener. The activity is
 * held through a weak reference, so this listener alone does not keep it from being
 * garbage-collected. Each forwarding callback checks that the activity still exists and is an
 * ActivityFwkPurchase before casting. Three events are forwarded: reward to grantVideoReward, load
 * failure to handleVideoLoadFailure, and load success to handleVideoLoaded. The open, start,
 * complete, close and left-application events are only logged.
 */
package com.pririlia.connect.helpers;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkPurchase;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

public class RewardedVideoEventListener implements RewardedVideoAdListener {

    private final WeakReference<AppCompatActivity> activityRef;

    public RewardedVideoEventListener(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.v("ASG.Log","onRewarded");
        // Activities of any other type are ignored, so a reward earned on such a screen is not
        // granted anywhere by this listener.
        if (
            activityRef != null
            && activityRef.get() != null
            && activityRef.get() instanceof ActivityFwkPurchase
        ) {
            Log.v("ASG.Log", "onRewarded for " + activityRef.get().getLocalClassName());
            ((ActivityFwkPurchase) activityRef.get()).grantVideoReward();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.v("ASG.Log","onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.v("ASG.Log","onRewardedVideoAdFailedToLoad");
        // errorCode is passed on unchanged for the activity to interpret.
        if (
            activityRef != null
            && activityRef.get() != null
            && activityRef.get() instanceof ActivityFwkPurchase
        ) {
            Log.v("ASG.Log", "onRewardedVideoAdFailedToLoad for " + activityRef.get().getLocalClassName());
            ((ActivityFwkPurchase) activityRef.get()).handleVideoLoadFailure(errorCode);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.v("ASG.Log","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.v("ASG.Log","onRewardedVideoAdLoaded");
        // Load success is forwarded so the activity can react, for example by reporting the load
        // time or enabling its reward control.
        if (
            activityRef != null
            && activityRef.get() != null
            && activityRef.get() instanceof ActivityFwkPurchase
        ) {
            Log.v("ASG.Log", "onRewardedVideoAdLoaded for " + activityRef.get().getLocalClassName());
            ((ActivityFwkPurchase) activityRef.get()).handleVideoLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.v("ASG.Log","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.v("ASG.Log","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.v("ASG.Log","onRewardedVideoCompleted");
    }
}
