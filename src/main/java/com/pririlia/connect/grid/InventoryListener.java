/*
 * Handles the billing inventory query result for the purchase screen. On success it overwrites
 * three local ownership flags (all grid sizes, all themes, premium) from the returned purchases,
 * then for each product whose details came back it shows the price and re-evaluates that product's
 * buy button through PurchaseHelper. A failed query logs an analytics event and calls
 * PurchaseHelper.showIapError, which disables all three buttons; a null inventory is ignored.
 * PurchaseHelper.queryInventory creates it with a weak reference to an AppCompatActivity.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapInventory;
import com.pririlia.connect.utils.iap.IapResult;

import java.lang.ref.WeakReference;

/**
 * Listener that's called when we finish querying the items we own and their details
 */
final class InventoryListener implements IAPHelper.OnQueryInventoryFinishedListener
{
    /**
     * Raw WeakReference, so get() returns Object and each use casts it; a cleared reference turns
     * the whole callback into a no-op.
     */
    final WeakReference activityRef;

    InventoryListener(WeakReference _activityRef)
    {
        activityRef = _activityRef;
    }

    @Override
    public void onQueryInventoryFinished(IapResult result, IapInventory inventory)
    {
        // Checked first, so nothing is logged or shown once the activity is gone.
        if (activityRef.get() == null)
            return;

        // An error is reported only while the activity still exists, because of the check above.
        if (result.isFailure()) {
            Log.v("ASG.Log", "IAP: Cannot retrieve the items to sell: result.isFailure()");
            AnalyticsLogger.logEventIncrement((Context) activityRef.get(), "ASG_IAP_QueryInv_Failure3");
            PurchaseHelper.showIapError((AppCompatActivity) activityRef.get());
            return;
        }
        else if (inventory == null) {
            return;
        }

        // Purchase state 0 counts as owned; no purchase record or any other state writes false, so
        // each query overwrites what was stored before.
        if (inventory.getPurchase("sku_all_grid_sizes_unlocked") != null && inventory.getPurchase("sku_all_grid_sizes_unlocked").getPurchaseState() == 0)
            GameModeUnlocks.setAllGameModesUnlocked((Context) activityRef.get(), true);
        else
            GameModeUnlocks.setAllGameModesUnlocked((Context) activityRef.get(), false);

        // Same rule for the all-themes product.
        if (inventory.getPurchase("sku_all_themes_unlocked") != null && inventory.getPurchase("sku_all_themes_unlocked").getPurchaseState() == 0)
            ThemeUnlockStore.setAllThemesUnlocked((Context) activityRef.get(), true);
        else
            ThemeUnlockStore.setAllThemesUnlocked((Context) activityRef.get(), false);

        // Same rule for the premium product.
        if (inventory.getPurchase("sku_premium") != null && inventory.getPurchase("sku_premium").getPurchaseState() == 0)
            AdStateStore.setPremium((Context) activityRef.get(), true);
        else
            AdStateStore.setPremium((Context) activityRef.get(), false);

        // Show the prices and enable the matching purchase buttons.
        Log.v("ASG.Log", "IAP: manage the rendering in BusinessPurchaseForIAP");
        // Missing details leave the price text and button untouched, so they stay as they were
        // before the query.
        if (inventory.getSkuDetails("sku_all_grid_sizes_unlocked") != null) {
            Log.v("ASG.Log", "IAP: inventory contains SKU_ALL_GRID_SIZES_UNLOCKED in BusinessPurchaseForIAP");
            String price = inventory.getSkuDetails("sku_all_grid_sizes_unlocked").getPrice();
            TextView txtPriceAllGridSizes = ((AppCompatActivity) activityRef.get()).findViewById(R.id.txtPriceAllGridSizes);
            txtPriceAllGridSizes.setText(price);

            // Passing true only marks the inventory as loaded; updateGridSizesButton still keeps
            // the button disabled when the grid sizes are already owned.
            PurchaseHelper.updateGridSizesButton((AppCompatActivity) activityRef.get(), true);
        }

        if (inventory.getSkuDetails("sku_all_themes_unlocked") != null) {
            Log.v("ASG.Log", "IAP: inventory contains SKU_ALL_THEMES_UNLOCKED in BusinessPurchaseForIAP");
            String price = inventory.getSkuDetails("sku_all_themes_unlocked").getPrice();
            TextView txtPriceAllThemes = ((AppCompatActivity) activityRef.get()).findViewById(R.id.txtPriceAllThemes);
            txtPriceAllThemes.setText(price);

            PurchaseHelper.updateThemesButton((AppCompatActivity) activityRef.get(), true);
        }

        if (inventory.getSkuDetails("sku_premium") != null) {
            Log.v("ASG.Log", "IAP: inventory contains SKU_PREMIUM in BusinessPurchaseForIAP");
            String price = inventory.getSkuDetails("sku_premium").getPrice();
            TextView txtPricePremium = ((AppCompatActivity) activityRef.get()).findViewById(R.id.txtPricePremium);
            txtPricePremium.setText(price);

            PurchaseHelper.updatePremiumButton((AppCompatActivity) activityRef.get(), true);
        }
    }
}
