/*
 * A Runnable posted by InventoryRefreshTask that reads the listener from that task and passes it
 * the stored result and inventory; the inventory is null when the query failed.
 */
package com.pririlia.connect.utils.iap;

class InventoryResultDispatcher implements Runnable {
    final InventoryRefreshTask task;
    final IapInventory inventory;
    final IapResult result;

    InventoryResultDispatcher(InventoryRefreshTask task, IapResult result, IapInventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        task.listener.onQueryInventoryFinished(result, this.inventory);
    }
}
