/*
 * Runnable queued by ExecutorAdLoadCallback.onError; when run, it passes the captured placement id
 * and exception to the wrapped callback's delegate on that executor's thread.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class AdErrorNotifyTask implements Runnable {
    final ExecutorAdLoadCallback handler;
    final String placementId;
    final VungleException error;

    AdErrorNotifyTask(ExecutorAdLoadCallback callback, String placementId, VungleException error) {
        this.handler = callback;
        this.placementId = placementId;
        this.error = error;
    }

    @Override
    public void run() {
        handler.delegate.onError(placementId, error);
    }
}
