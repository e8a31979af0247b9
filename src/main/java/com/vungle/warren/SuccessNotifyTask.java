/*
 * Runnable queued by ExecutorAssetCallback.onSuccess that calls the wrapped delegate's onSuccess
 * when run.
 */
package com.vungle.warren;

class SuccessNotifyTask implements Runnable {
    final ExecutorAssetCallback handler;

    SuccessNotifyTask(ExecutorAssetCallback callback) {
        handler = callback;
    }

    @Override
    public void run() {
        handler.delegate.onSuccess();
    }
}
