/*
 * Wraps an AdPlayCallback so each start, end and error event is posted to an executor as its own
 * runnable instead of running on the caller's thread.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

class AsyncAdListener implements AdPlayCallback {
    final AdPlayCallback delegate;
    private final ExecutorService executor;

    public AsyncAdListener(ExecutorService executor, AdPlayCallback delegate) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onAdEnd(final String id, final boolean completed, final boolean isCTAClicked) {
        // With no delegate there is nobody to notify, so nothing is submitted; the runnables can
        // then read owner.delegate without a null check.
        if (delegate == null) {
            return;
        }
        executor.execute(new AdEndNotifyTask(this, id, completed, isCTAClicked));
    }

    @Override
    public void onAdStart(final String id) {
        if (delegate == null) {
            return;
        }
        executor.execute(new AdStartNotifyTask(this, id));
    }

    @Override
    public void onError(final String id, final VungleException cause) {
        if (delegate == null) {
            return;
        }
        executor.execute(new ErrorCallbackRunnable(this, id, cause));
    }
}
