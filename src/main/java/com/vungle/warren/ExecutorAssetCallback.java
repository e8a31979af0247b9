/*
 * Wraps an AssetCallback so that success, error and path-ready events are delivered on a given
 * executor. Each method queues a notify task that reads this wrapper's delegate when it runs. When
 * the delegate is null, every event is dropped without touching the executor.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

class ExecutorAssetCallback implements AssetCallback {
    final AssetCallback delegate;
    private final ExecutorService executor;

    ExecutorAssetCallback(ExecutorService executor, AssetCallback delegate) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onSuccess() {
        if (delegate == null) {
            return;
        }

        executor.execute(new SuccessNotifyTask(this));
    }

    @Override
    public void onError(final VungleException exception) {
        if (delegate == null) {
            return;
        }

        executor.execute(new ErrorNotifyTask(this, exception));
    }

    @Override
    public void onPathReady(final String filePath) {
        if (delegate == null) {
            return;
        }
        executor.execute(new PathNotifyTask(this, filePath));
    }
}
