/*
 * Handles the end of in-app billing setup for the home activity, started from
 * PurchaseQueryHelper.registerPurchaseListener. A failed setup is logged and counted through
 * AnalyticsLogger. A successful one registers an IapReceiver for purchase-update broadcasts, hands
 * it to the activity, and starts the inventory query that refreshes the unlock flags.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.pririlia.connect.ActivityFwkHome;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapReceiver;
import com.pririlia.connect.utils.iap.IapResult;
import com.pririlia.connect.utils.iap.PurchaseContext;

import java.lang.ref.WeakReference;

final class IapSetupListener implements IAPHelper.OnSetupFinishedListener {
    /**
     * Raw weak reference whose referent is cast to Context, AppCompatActivity and ActivityFwkHome,
     * so it must point at an ActivityFwkHome.
     */
    final WeakReference activityRef;

    IapSetupListener(WeakReference weakReference) {
        activityRef = weakReference;
    }

    @Override
    public void onSetupFinished(IapResult iapResult) {
        if (!iapResult.isSuccess()) {
            // Oh noes, there was a problem.
            Log.v("ASG.Log", "IAP: Problem setting up In-app Billing: " + iapResult);
            if (activityRef.get() != null) {
                AnalyticsLogger.logEventIncrement((Context) activityRef.get(), "IAP_Setup_Failure1");
            }
        } else {
            // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
            if ((activityRef.get() != null) && (((ActivityFwkHome) activityRef.get()).getIapHelper() != null)) {
                // The receiver is stored on the activity before registration, so the activity
                // holds the same instance that gets registered.
                IapReceiver iapReceiver = new IapReceiver(new PurchaseContext((androidx.appcompat.app.AppCompatActivity) activityRef.get()));
                ((ActivityFwkHome) activityRef.get()).setReceiver(iapReceiver);
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                ((androidx.appcompat.app.AppCompatActivity) activityRef.get()).registerReceiver(iapReceiver, intentFilter);
                Log.v("ASG.Log", "IAP: broadcastReceiver registered.");
                Log.v("ASG.Log", "IAP is fully set up");
                // Inventory is queried only after the receiver is in place.
                PurchaseQueryHelper.queryInventory((androidx.appcompat.app.AppCompatActivity) activityRef.get());
            }
        }
    }
}
