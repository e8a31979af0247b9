/*
 * Drives the buy buttons of the purchase screen and its billing calls. The order is setUpIap,
 * whose listener calls queryInventory on success, whose InventoryListener then calls the
 * update*Button methods with the loaded prices. Each update method enables its button only when
 * the item is not already owned and the inventory is loaded, then colours label, icon and price to
 * match, with the price in red in IAP debug mode. Errors go through showIapError, which disables
 * all three buttons and picks a dialog by connectivity. Static methods cast the activity to
 * ActivityFwkPurchase to reach its IAPHelper, so they need that activity type.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapDebug;
import com.pririlia.connect.utils.iap.DialogHelper;
import com.pririlia.connect.utils.iap.PurchaseFinishedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PurchaseHelper
{
    /**
     * Held weakly; only PurchaseClickListener reads it.
     */
    private final WeakReference<AppCompatActivity> activityRef;

    /**
     * Only wires the click listeners; billing setup and button enabling happen through setUpIap
     * and the update methods.
     */
    public PurchaseHelper(AppCompatActivity activity)
    {
        activityRef = new WeakReference<>(activity);

        Button btnBuyAllGridSizes = activity.findViewById(R.id.btnBuyAllGridSizes);
        Button btnBuyAllThemes = activity.findViewById(R.id.btnBuyAllThemes);
        Button btnPurchasePremium = activity.findViewById(R.id.btnPurchasePremium);
        btnBuyAllGridSizes.setOnClickListener(new PurchaseClickListener());
        btnBuyAllThemes.setOnClickListener(new PurchaseClickListener());
        btnPurchasePremium.setOnClickListener(new PurchaseClickListener());
    }

    /**
     * The activity must be an ActivityFwkPurchase with an IAPHelper already created, since
     * getIapHelper's result is used without a check.
     */
    public static void setUpIap(AppCompatActivity activity)
    {
        IapSetupListener2 iapSetupListener2 = new IapSetupListener2(new WeakReference(activity));
        ((ActivityFwkPurchase) activity).getIapHelper().startSetup(iapSetupListener2);
    }

    public static void queryInventory(AppCompatActivity activity)
    {
        // The listener gets the prices of all the products and then manages the rendering of the UI.
        WeakReference activityRef = new WeakReference(activity);

        InventoryListener mGotInventoryListener = new InventoryListener(activityRef);
        // These three product ids are the ones InventoryListener reads ownership and prices for,
        // so a new product must be added in both places.
        List<String> moreSkus = new ArrayList<>();
        moreSkus.add("sku_all_grid_sizes_unlocked");
        moreSkus.add("sku_all_themes_unlocked");
        moreSkus.add("sku_premium");
        // If another billing operation is running, the query is not retried: the exception is
        // logged, counted and shown as an error.
        try {
            ((ActivityFwkPurchase) activity).getIapHelper().queryInventoryAsync(true, moreSkus, mGotInventoryListener);
            Log.v("ASG.Log", "IAP: queryInventoryAsync in BusinessPurchaseForIAP");
        }
        catch (IAPHelper.IAPAsyncInProgressException e) {
            Log.v("ASG.Log", "IAP: Cannot retrieve the items to sell: " + e);
            // activityRef here just wraps the activity passed in, so get() returns that same
            // activity.
            AnalyticsLogger.logEventIncrement((Context) activityRef.get(), "ASG_IAP_QueryInv_Failure4");
            showIapError(activity);
        }
    }

    /**
     * Passing false disables all three buttons; the dialog is a retry-later error when the network
     * is up and a no-internet message otherwise.
     */
    static void showIapError(AppCompatActivity activity)
    {
        refreshButtons(activity, false);

        if (ColorUtil.isInternetAvailable(activity)) {
            DialogHelper.showErrorDialog(activity, R.string.fwk_please_try_again_later);
        } else {
            DialogHelper.showMessageDialog(activity, R.string.fwk_internet_not_available);
        }
    }

    public static void updateGridSizesButton(AppCompatActivity activity, boolean inventoryLoaded)
    {
        Button btnBuyAllGridSizes = activity.findViewById(R.id.btnBuyAllGridSizes);
        // Enabled only when neither all-modes check reports ownership and the inventory loaded; an
        // owned product stays disabled even after a successful query.
        if ( ! GameModeUnlocks.isAllGameModesUnlocked(activity)  &&  ! GameModeUnlocks.hasAllGameModes(activity)  &&  inventoryLoaded)
            btnBuyAllGridSizes.setEnabled(true);
        else
            btnBuyAllGridSizes.setEnabled(false);

        TextView txtBuyAllGridSizesLabel = activity.findViewById(R.id.txtBuyAllGridSizesLabel);
        ImageView imgPurchaseAllGridSizes = activity.findViewById(R.id.imgPurchaseAllGridSizesIcon);
        TextView txtBuyAllGridSizes = activity.findViewById(R.id.txtPriceAllGridSizes);
        // Colours follow the enabled state just set, so label, icon and price always match the
        // button.
        if (btnBuyAllGridSizes.isEnabled()) {
            txtBuyAllGridSizesLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
            imgPurchaseAllGridSizes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_256));
            txtBuyAllGridSizes.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
        }
        else {
            txtBuyAllGridSizesLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
            imgPurchaseAllGridSizes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_disabled_256));
            txtBuyAllGridSizes.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
        }

        // Applied last, so in debug mode it overrides the price colour chosen above.
        if (IapDebug.isDebugMode())
            txtBuyAllGridSizes.setTextColor(Color.RED);
    }

    /**
     * Starts the purchase for one product id; failure to start shows an error dialog, while the
     * purchase result goes to PurchaseFinishedListener.
     */
    private static void launchPurchaseFlow(AppCompatActivity activity, String productId)
    {
        // Launching the request to buy the product, retried while another async operation is in progress
        Log.v("ASG.Log", "IAP beg of BusinessPurchaseForIAP.launchPurchaseFlow");
        boolean errorInLaunchPurchaseFlow = false;
        int i = 1;
        // Up to 8 attempts, waiting 1000 ms after each busy failure, so a helper that stays busy
        // costs about 8 seconds before the error, during which the calling thread waits.
        for (; i <= 8; i++) {
            // Reset on every attempt so that after the loop the flag reflects only the last
            // attempt.
            errorInLaunchPurchaseFlow = false;
            // Each attempt passes a fixed request code and payload string and a fresh
            // PurchaseFinishedListener bound to the activity.
            try {
                ((ActivityFwkPurchase) activity).getIapHelper().launchPurchaseFlow(activity, productId, 1973, new PurchaseFinishedListener(activity), "developerPayload");
            }
            catch (IAPHelper.IAPAsyncInProgressException e) {
                Log.v("ASG.Log", "IAPHelper.IAPAsyncInProgressException into BusinessPurchaseForIAP.launchPurchaseFlow: " + e);
                errorInLaunchPurchaseFlow = true;
                try {
                    // An interrupted sleep is only logged and the loop moves on to the next
                    // attempt.
                    Thread.sleep(1000);
                } catch (Exception excep) {
                    Log.v("ASG.Log", "IAP Thread.sleep exception: " + excep);
                }
            }
            if ( ! errorInLaunchPurchaseFlow)
                break;
        }

        // True only when all 8 attempts hit the in-progress exception.
        if (errorInLaunchPurchaseFlow) {
            Log.v("ASG.Log", "IAP errorInLaunchPurchaseFlow = true into BusinessPurchaseForIAP.launchPurchaseFlow");
            AnalyticsLogger.logEventIncrement(activity, "ASG_IAP_Purchase_Failure1");
            DialogHelper.showErrorDialog(activity, R.string.fwk_purchase_failed_please_try_again_later);
        }
    }

    public static void updatePremiumButton(AppCompatActivity activity, boolean inventoryLoaded)
    {
        Button btnPurchasePremium = activity.findViewById(R.id.btnPurchasePremium);
        // Enabled unless AdStateStore reports ad-free, and only once the inventory loaded.
        if ( ! AdStateStore.isAdFree(activity)  &&  inventoryLoaded)
            btnPurchasePremium.setEnabled(true);
        else
            btnPurchasePremium.setEnabled(false);

        TextView txtPurchasePremiumLabel = activity.findViewById(R.id.txtPurchasePremiumLabel);
        ImageView imgPurchasePremium = activity.findViewById(R.id.imgPurchasePremiumIcon);
        TextView txtPricePremium = activity.findViewById(R.id.txtPricePremium);
        if (btnPurchasePremium.isEnabled()) {
            txtPurchasePremiumLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
            imgPurchasePremium.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_256));
            txtPricePremium.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
        }
        else {
            txtPurchasePremiumLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
            imgPurchasePremium.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_disabled_256));
            txtPricePremium.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
        }

        // Applied last, so in debug mode it overrides the price colour chosen above.
        if (IapDebug.isDebugMode())
            txtPricePremium.setTextColor(Color.RED);
    }

    /**
     * Applies the same loaded flag to all three buttons; showIapError passes false.
     */
    public static void refreshButtons(AppCompatActivity activity, boolean inventoryLoaded) {
        updateGridSizesButton(activity, inventoryLoaded);
        updateThemesButton(activity, inventoryLoaded);
        updatePremiumButton(activity, inventoryLoaded);
    }

    public static void updateThemesButton(AppCompatActivity activity, boolean inventoryLoaded)
    {
        Button btnBuyAllThemes = activity.findViewById(R.id.btnBuyAllThemes);
        // Two separate theme checks; either one reporting true keeps the button disabled.
        if ( ! ThemeUnlockStore.isAllThemesUnlocked(activity)  &&   ! ThemeUnlockStore.areAllThemesUnlocked(activity)  &&  inventoryLoaded)
            btnBuyAllThemes.setEnabled(true);
        else
            btnBuyAllThemes.setEnabled(false);

        TextView txtBuyAllThemesLabel = activity.findViewById(R.id.txtBuyAllThemesLabel);
        ImageView imgPurchaseAllThemes = activity.findViewById(R.id.imgPurchaseAllThemesIcon);
        TextView txtPriceAllThemes = activity.findViewById(R.id.txtPriceAllThemes);
        if (btnBuyAllThemes.isEnabled()) {
            txtBuyAllThemesLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
            imgPurchaseAllThemes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_256));
            txtPriceAllThemes.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
        }
        else {
            txtBuyAllThemesLabel.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
            imgPurchaseAllThemes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_material_icon_cart_outline_disabled_256));
            txtPriceAllThemes.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
        }

        if (IapDebug.isDebugMode())
            txtPriceAllThemes.setTextColor(Color.RED);
    }

    /**
     * Shared logic for the three buy buttons, each mapped by view id to one product id.
     */
    private class PurchaseClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view)
        {
            // Ensure that no NPE can occur after the asynchronous object has been garbage collected since it is
            // a weak reference.
            if (activityRef.get() == null  ||  activityRef.get().isFinishing())
                return;

            // Purchase all the grid sizes
            if (view.getId() == R.id.btnBuyAllGridSizes) {
                // Product ids match those queried in queryInventory and read in InventoryListener.
                launchPurchaseFlow(activityRef.get(), "sku_all_grid_sizes_unlocked");
            }
            // Purchase all the themes
            else if (view.getId() == R.id.btnBuyAllThemes) {
                launchPurchaseFlow(activityRef.get(), "sku_all_themes_unlocked");
            }
            // Purchase the premium version
            else if (view.getId() == R.id.btnPurchasePremium) {
                launchPurchaseFlow(activityRef.get(), "sku_premium");
            }
        }
    }
}
