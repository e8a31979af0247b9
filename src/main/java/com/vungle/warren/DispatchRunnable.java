/*
 * When run, forwards one key and value pair to the PlaybackHost's listener, reading host.listener
 * at run time rather than at construction.
 */
package com.vungle.warren;

class DispatchRunnable implements Runnable {

    final PlaybackHost host;
    final String key;
    final String value;

    DispatchRunnable(final PlaybackHost host, final String key, final String value) {
        this.host = host;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        host.listener.onEvent(this.key, this.value);
    }
}
