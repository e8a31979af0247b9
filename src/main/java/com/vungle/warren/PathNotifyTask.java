/*
 * Runnable queued by ExecutorAssetCallback.onPathReady; running it passes the captured file path
 * to the wrapped delegate.
 */
package com.vungle.warren;

class PathNotifyTask implements Runnable {
    final ExecutorAssetCallback handler;
    final String path;

    PathNotifyTask(ExecutorAssetCallback callback, String path) {
        this.handler = callback;
        this.path = path;
    }

    @Override
    public void run() {
        handler.delegate.onPathReady(path);
    }
}
