/*
 * Runnable queued by ExecutorStringPairListener.onPrimaryEvent; when run, it passes both captured
 * strings, in their original order, to the delegate's onPrimaryEvent.
 */
package com.vungle.warren;

class StringPairFirstTask implements Runnable {
    final ExecutorStringPairListener parent;
    final String first;
    final String second;

    StringPairFirstTask(ExecutorStringPairListener parent, String first, String second) {
        this.parent = parent;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        parent.delegate.onPrimaryEvent(first, second);
    }
}
