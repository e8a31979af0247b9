/*
 * Runnable that, when run on an executor, passes an ad-start event for the captured id to the
 * listener's delegate.
 */
package com.vungle.warren;

class AdStartNotifyTask implements Runnable {
    final AsyncAdListener handler;
    final String adId;

    AdStartNotifyTask(AsyncAdListener handler, String adId) {
        this.handler = handler;
        this.adId = adId;
    }

    @Override
    public void run() {
        handler.delegate.onAdStart(adId);
    }
}
