package com.pririlia.connect.grid;

/**
 * Defers levelUp so it runs wherever this Runnable is later posted.
 */
class DeferredWordCallback implements Runnable {
    final GridController controller;
    final String[] tileNames;

    DeferredWordCallback(GridController controller, String[] tileNames) {
        this.controller = controller;
        this.tileNames = tileNames;
    }

    @Override
    public void run() {
        controller.levelUp(tileNames);
    }

}
