/*
 * Entry points for the billing flow on the home activity. registerPurchaseListener starts setup
 * with an IapSetupListener, whose success path calls queryInventory, which passes its results to
 * an InventoryQueryListener. Both methods cast the activity to ActivityFwkHome to reach its
 * billing helper.
 */
package com.pririlia.connect.grid;

import android.util.Log;

import com.pririlia.connect.ActivityFwkHome;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.utils.iap.IAPHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PurchaseQueryHelper {

    /**
     * Requests details for the three SKUs that InventoryQueryListener checks. If another async
     * billing call is already running, the query is only logged and counted as a failure, with no
     * retry.
     */
    public static void queryInventory(androidx.appcompat.app.AppCompatActivity activity) {
        final WeakReference<androidx.appcompat.app.AppCompatActivity> activityRef = new WeakReference<>(activity);

        InventoryQueryListener inventoryQueryListener = new InventoryQueryListener(activityRef);

        List<String> additionalSkuList = new ArrayList<>();
        additionalSkuList.add("sku_all_grid_sizes_unlocked");
        additionalSkuList.add("sku_all_themes_unlocked");
        additionalSkuList.add("sku_premium");

        try {
            ((ActivityFwkHome) activity).getIapHelper().queryInventoryAsync(true, additionalSkuList, inventoryQueryListener);
        } catch (IAPHelper.IAPAsyncInProgressException e) {
            Log.v("ASG.Log", "IAP: Cannot retrieve the items to sell: " + e);
            AnalyticsLogger.logEventIncrement(activityRef.get(), "IAP_QueryInv_Failure2");
        }
    }

    public static void registerPurchaseListener(androidx.appcompat.app.AppCompatActivity activity) {

        // Only a weak reference reaches the listener, so a pending setup does not keep the
        // activity alive.
        final WeakReference<androidx.appcompat.app.AppCompatActivity> activityRef = new WeakReference<>(activity);
        ((ActivityFwkHome) activity).getIapHelper().startSetup(new IapSetupListener(activityRef));
    }
}
