/*
 * Runnable that, when run on an executor, passes the ad id and the completed and
 * call-to-action-clicked flags captured at construction to the listener's delegate as an ad-end
 * event.
 */
package com.vungle.warren;

class AdEndNotifyTask implements Runnable {

    final AsyncAdListener handler;
    final String adId;
    final boolean completed;
    final boolean ctaClicked;

    AdEndNotifyTask(AsyncAdListener handler, String adId, boolean completed, boolean ctaClicked) {
        this.handler = handler;
        this.adId = adId;
        this.completed = completed;
        this.ctaClicked = ctaClicked;
    }

    @Override
    public void run() {
        handler.delegate.onAdEnd(adId, completed, ctaClicked);
    }
}
