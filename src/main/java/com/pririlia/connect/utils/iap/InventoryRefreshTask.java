/*
 * Runs an inventory query as a Runnable and hands the outcome back through a Handler. run asks the
 * helper for the inventory and turns an IAPException into its error result with a null inventory.
 * It then ends the helper's async operation and, unless the helper was disposed or no listener was
 * given, posts an InventoryResultDispatcher so the listener runs on the handler's thread.
 */
package com.pririlia.connect.utils.iap;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
        final Handler handler;
        final IAPHelper helper;
        final IAPHelper.OnQueryInventoryFinishedListener listener;
        final List<String> moreSkus;
        final boolean queryDetails;

        InventoryRefreshTask(IAPHelper helper, boolean queryDetails, List<String> moreSkus,
                             IAPHelper.OnQueryInventoryFinishedListener listener, Handler handler) {
            this.helper = helper;
            this.queryDetails = queryDetails;
            this.moreSkus = moreSkus;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void run() {
            IapResult result = new IapResult(0, "Inventory refresh successful.");
            IapInventory inventory = null;
            try {
                inventory = this.helper.queryInventoryWork(this.queryDetails, this.moreSkus);
            } catch (IAPException ex) {
                result = ex.getError();
                inventory = null;
            }
            this.helper.endAsyncOperation();
            if (!this.helper.disposed && this.listener != null) {
                this.handler.post(new InventoryResultDispatcher(this, result, inventory));
            }
        }
    }
