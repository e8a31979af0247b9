/*
 * Broadcast receiver that keeps a banner's ad visibility in step with the device screen. A
 * user-present broadcast, sent after the user unlocks, makes the ad visible, and a screen-off
 * broadcast hides it. Any other action is logged and ignored.
 */
package com.vungle.warren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BannerScreenReceiver extends BroadcastReceiver {
    final BannerView owner;

    BannerScreenReceiver(BannerView banner) {
        owner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(BannerView.TAG, "Banner: onReceive()");
        // A null intent carries no action, so the banner is left unchanged.
        if (intent == null)
            return;
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Log.v(BannerView.TAG, "Banner: onReceive() = Intent.ACTION_USER_PRESENT");
            owner.setAdVisibility(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.v(BannerView.TAG, "Banner: onReceive() = Intent.ACTION_SCREEN_OFF");
            owner.setAdVisibility(false);
        }
    }
}
