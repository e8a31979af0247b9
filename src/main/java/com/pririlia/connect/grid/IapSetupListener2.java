package com.pririlia.connect.grid;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapResult;

import java.lang.ref.WeakReference;

/**
 * Listener that's called when the In-app Billing setup is finished
 */
final class IapSetupListener2 implements IAPHelper.OnSetupFinishedListener
{
    /**
     * Holds an ActivityFwkPurchase weakly; the raw type means every use casts.
     */
    final WeakReference activityRef;

    IapSetupListener2(WeakReference _activityRef)
    {
        activityRef = _activityRef;
    }

    /**
     * On success, starts the inventory query only while the activity is alive and still has its
     * IAP helper. On failure, logs and shows the error with all buy buttons disabled, if the
     * activity still exists.
     */
    @Override
    public void onSetupFinished(IapResult result)
    {
        if ( ! result.isSuccess()) {
            Log.v("ASG.Log", "IAP: Problem setting up In-app Billing: " + result);
            if (activityRef.get() != null) {
                AnalyticsLogger.logEventIncrement((Context) activityRef.get(), "ASG_IAP_Setup_Failure2");
                PurchaseHelper.showIapError((AppCompatActivity) activityRef.get());
            }
            return;
        }

        // Avoid a NPE or problems even if the asynchronous object has been garbage collected;
        // we check also that the IAP helper exists.
        if (activityRef.get() == null  ||  ((ActivityFwkPurchase) activityRef.get()).getIapHelper() == null) {
            return;
        }

        // IAP is fully set up. Now, let's get an inventory of stuff we own.
        Log.v("ASG.Log", "IAP is fully set up");
        PurchaseHelper.queryInventory((AppCompatActivity) activityRef.get());
    }
}
