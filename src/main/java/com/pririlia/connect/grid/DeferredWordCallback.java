package com.pririlia.connect.grid;

/**
 * Defers levelUp so it runs wherever this Runnable is later posted.
 */
class DeferredWordCallback implements Runnable {
    final GridController controller;
    final String[] words;

    DeferredWordCallback(GridController controller, String[] words) {
        this.controller = controller;
        this.words = words;
    }

    @Override
    public void run() {
        controller.levelUp(words);
    }

}
