/*
 * Runnable queued by ExecutorAdLoadCallback.onAdLoad; running it passes the stored id to the
 * wrapped callback's delegate.
 */
package com.vungle.warren;

class AdLoadNotifyTask implements Runnable {
    final ExecutorAdLoadCallback handler;
    final String adId;

    AdLoadNotifyTask(ExecutorAdLoadCallback callback, String id) {
        handler = callback;
        adId = id;
    }

    @Override
    public void run() {
        handler.delegate.onAdLoad(adId);
    }
}
