/*
 * Handles the end of a purchase flow. Failures are filtered, counted in analytics and shown as
 * error dialogs. A success must pass a developer payload check before the bought SKU unlocks its
 * feature in local storage and its button is updated. The activity and its application context are
 * both held weakly, and every use checks that the reference is still alive, so work needing a
 * collected object is skipped instead of failing.
 */
package com.pririlia.connect.utils.iap;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.GameOverCounter;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.grid.PurchaseHelper;

import java.lang.ref.WeakReference;

// Listener that's called when a purchase flow finishes
public class PurchaseFinishedListener implements IAPHelper.OnPurchaseFinishedListener {
    private final WeakReference<Context> appContextRef;
    private final WeakReference<AppCompatActivity> activityRef;

    public PurchaseFinishedListener(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.appContextRef = new WeakReference<>(activity.getApplicationContext());
    }

    @Override
    public void onPurchaseFinished(IapResult result, Purchase purchase) {

        Log.v("ASG.Log", "IAP Purchase finished: " + result + ", purchase: " + purchase);

        // Failures with response 0, 1 or -1005 end here silently, with no analytics event and no
        // dialog. Any other code is counted as IAP_Purchase_Failure2. Code 2 then shows the
        // internet message and refreshes the buttons, and every other code shows the generic
        // try-again message; for example, response 7 is counted and gets the generic dialog.
        if (result.isFailure()) {
            if (result.getResponse() != 0
                    && result.getResponse() != 1
                    && result.getResponse() != -1005) {

                if (appContextRef != null && appContextRef.get() != null)
                    AnalyticsLogger.logEventIncrement(appContextRef.get(), "IAP_Purchase_Failure2");

                if (activityRef != null && activityRef.get() != null) {
                    if (result.getResponse() == 2) {
                        DialogHelper.showErrorDialog(activityRef.get(),
                                R.string.fwk_internet_not_available);

                        PurchaseHelper.refreshButtons(activityRef.get(), false);
                    } else {
                        DialogHelper.showErrorDialog(activityRef.get(),
                                R.string.fwk_purchase_failed_please_try_again_later);
                    }
                }
            }

            // Because of this return, purchase is never read on the failure path, so a null
            // purchase is tolerated there.
            return;
        }

        // Verify the developerPayload of the purchase
        if (!verifyDeveloperPayload(purchase)) {
            Log.v("ASG.Log", "IAP: Error purchasing. verifyDeveloperPayload failed.");
            if (appContextRef != null && appContextRef.get() != null)
                AnalyticsLogger.logEventIncrement(appContextRef.get(), "IAP_Dev_Payload_Failure");

            if (activityRef != null && activityRef.get() != null) {
                DialogHelper.showErrorDialog(activityRef.get(),
                        R.string.fwk_purchase_failed_please_try_again_later);
            }
            return;
        }

        Log.v("ASG.Log", "IAP Purchase successful.");

        // The three SKU checks are separate ifs, and at most one matches because a purchase has a
        // single SKU. Each matching branch stores the unlock through the application context and
        // then updates the matching button on the activity with false.
        if (purchase.getSku().equals("sku_all_grid_sizes_unlocked")) {
            Log.v("ASG.Log", "IAP Purchase is unlocking all grid sizes");

            // give user access to all grid sizes
            if (appContextRef != null && appContextRef.get() != null) {
                Log.v("ASG.Log", "IAP Now setAllGameModesUnlockedOnServer to true");

                GameModeUnlocks.setAllGameModesUnlocked(appContextRef.get(), true);

                // The game-over counter is reset after a grid-sizes or themes unlock.
                GameOverCounter.resetGameOverCounter(appContextRef.get());
            }

            if (activityRef != null && activityRef.get() != null) {
                PurchaseHelper.updateGridSizesButton(activityRef.get(), false);
            }
        }

        if (purchase.getSku().equals("sku_all_themes_unlocked")) {
            Log.v("ASG.Log", "IAP Purchase is unlocking all themes");

            // give user access to all themes
            if (appContextRef != null && appContextRef.get() != null) {
                Log.v("ASG.Log", "IAP Now setAllThemesUnlockedOnServer to true");

                ThemeUnlockStore.setAllThemesUnlocked(appContextRef.get(), true);

                GameOverCounter.resetGameOverCounter(appContextRef.get());
            }

            if (activityRef != null && activityRef.get() != null) {
                PurchaseHelper.updateThemesButton(activityRef.get(), false);
            }
        }

        // Unlike the other two SKUs, premium only sets the premium flag in AdStateStore and leaves
        // the game-over counter alone.
        if (purchase.getSku().equals("sku_premium")) {
            Log.v("ASG.Log", "IAP Purchase is premium upgrade");

            // Give user access to premium content and updating the UI
            if (appContextRef != null && appContextRef.get() != null) {
                Log.v("ASG.Log", "IAP Now setPremiumState to true");

                AdStateStore.setPremium(appContextRef.get(), true);
            }

            if (activityRef != null && activityRef.get() != null) {
                PurchaseHelper.updatePremiumButton(activityRef.get(), false);
            }
        }
    }

    /*
        Verifies the developer payload of a purchase
     */
    private boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        Log.v("ASG.Log", "IAP developerPayload = " + payload);

        // Requires an exact match with the constant that MockBillingData.buildPurchaseJson writes.
        // Because equals is called on the literal, a null payload gives false rather than
        // throwing.
        return "developerPayload".equals(payload);
    }
}
