/*
 * Holds a controller and a grid so that controller.levelUp(grid) is deferred until this Runnable
 * runs.
 */
package com.pririlia.connect.grid;

class DeferredWordCallback implements Runnable {
    final GridController controller;
    final String[] levelUpGrid;

    DeferredWordCallback(GridController controller, String[] levelUpGrid) {
        this.controller = controller;
        this.levelUpGrid = levelUpGrid;
    }

    @Override
    public void run() {
        controller.levelUp(levelUpGrid);
    }

}
