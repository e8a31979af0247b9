/*
 * Wraps a StringPairListener so that both of its events run on a given executor. onPrimaryEvent
 * queues a StringPairFirstTask and onSecondaryEvent queues a StringPairSecondTask, each carrying
 * both strings to the delegate. A null delegate drops the event.
 */
package com.vungle.warren;

import java.util.concurrent.ExecutorService;

public class ExecutorStringPairListener implements StringPairListener {
    final StringPairListener delegate;
    private final ExecutorService executor;

    ExecutorStringPairListener(ExecutorService executor, StringPairListener delegate) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onSecondaryEvent(final String first, final String second) {
        if (delegate == null) {
            return;
        }

        executor.execute(new StringPairSecondTask(this, first, second));
    }

    @Override
    public void onPrimaryEvent(final String first, final String second) {
        if (delegate == null) {
            return;
        }

        executor.execute(new StringPairFirstTask(this, first, second));
    }
}
