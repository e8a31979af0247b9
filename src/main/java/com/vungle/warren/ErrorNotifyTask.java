/*
 * Runnable queued by ExecutorAssetCallback.onError; when run, it hands the captured exception to
 * the wrapped asset callback on the executor's thread.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class ErrorNotifyTask implements Runnable {
    final ExecutorAssetCallback handler;
    final VungleException error;

    ErrorNotifyTask(ExecutorAssetCallback callback, VungleException exception) {
        handler = callback;
        error = exception;
    }

    @Override
    public void run() {
        handler.delegate.onError(error);
    }
}
