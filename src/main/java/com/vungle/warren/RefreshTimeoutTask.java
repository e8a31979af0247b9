/*
 * When run, marks the banner's refresh timeout as reached and then asks it to attempt a refresh,
 * so the flag is already set when attemptRefresh runs.
 */
package com.vungle.warren;

import android.util.Log;

class RefreshTimeoutTask implements Runnable {
    final BannerView banner;

    RefreshTimeoutTask(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        Log.v(BannerView.TAG, "Refresh Timeout Reached");
        banner.refreshTimedOut = true;
        banner.attemptRefresh();
    }
}
