package com.vungle.warren;

import android.util.Log;

/**
 * Marks the banner's refresh timeout as reached, then asks it to try refreshing.
 */
class RefreshTimeoutTask implements Runnable {
    final BannerView scheduler;

    RefreshTimeoutTask(BannerView scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        Log.v(BannerView.TAG, "Refresh Timeout Reached");
        // The flag is set before attemptRefresh so that call sees the timeout.
        scheduler.refreshTimedOut = true;
        scheduler.attemptRefresh();
    }
}
