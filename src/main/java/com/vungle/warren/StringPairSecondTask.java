/*
 * Runnable queued by ExecutorStringPairListener.onSecondaryEvent; when run, it passes both
 * captured strings, in their original order, to the delegate's onSecondaryEvent.
 */
package com.vungle.warren;

class StringPairSecondTask implements Runnable {
    final ExecutorStringPairListener parent;
    final String first;
    final String second;

    StringPairSecondTask(ExecutorStringPairListener parent, String first, String second) {
        this.parent = parent;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        parent.delegate.onSecondaryEvent(first, second);
    }
}
