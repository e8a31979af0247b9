/*
 * Applies the result of the billing inventory query to three locally stored flags: all grid sizes
 * unlocked, all themes unlocked, and premium. A SKU counts as owned only when a purchase exists
 * with purchase state 0. Otherwise the flag is written false, so an absent purchase clears a flag
 * that was set before. A failed query is counted in analytics and changes nothing, and a null
 * inventory leaves every flag as it was.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.util.Log;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapInventory;
import com.pririlia.connect.utils.iap.IapResult;

import java.lang.ref.WeakReference;

final class InventoryQueryListener implements IAPHelper.OnQueryInventoryFinishedListener {
    /**
     * Raw weak reference whose referent is cast to Context, so a cleared reference stops
     * processing at the first check.
     */
    final WeakReference activityRef;

    InventoryQueryListener(WeakReference weakReference) {
        activityRef = weakReference;
    }

    @Override
    public void onQueryInventoryFinished(IapResult iapResult, IapInventory iapInventory) {
        // Have we been disposed of in the meantime? If so, quit.
        if (activityRef.get() == null) {
            return;
        }


        if (iapResult.isFailure()) {
            Log.v("ASG.Log", "IAP: Cannot retrieve the items already owned: result.isFailure()");
            AnalyticsLogger.logEventIncrement((Context) activityRef.get(), "IAP_QueryInv_Failure1");
            return;
        }
        if (iapInventory != null) {
            // The first getPurchase call guards the null case, so the state check runs only on an
            // existing purchase; the same pattern repeats for each SKU.
            if ((iapInventory.getPurchase("sku_all_grid_sizes_unlocked") != null)
                    && (iapInventory.getPurchase("sku_all_grid_sizes_unlocked").getPurchaseState() == 0)) {
                GameModeUnlocks.setAllGameModesUnlocked((Context) activityRef.get(), true);
            } else {
                GameModeUnlocks.setAllGameModesUnlocked((Context) activityRef.get(), false);
            }

            if ((iapInventory.getPurchase("sku_all_themes_unlocked") != null)
                    && (iapInventory.getPurchase("sku_all_themes_unlocked").getPurchaseState() == 0)) {
                ThemeUnlockStore.setAllThemesUnlocked((Context) activityRef.get(), true);
            } else {
                ThemeUnlockStore.setAllThemesUnlocked((Context) activityRef.get(), false);
            }

            if ((iapInventory.getPurchase("sku_premium") != null)
                    && (iapInventory.getPurchase("sku_premium").getPurchaseState() == 0)) {
                AdStateStore.setPremium((Context) activityRef.get(), true);
            } else {
                AdStateStore.setPremium((Context) activityRef.get(), false);
            }
        }
    }
}
