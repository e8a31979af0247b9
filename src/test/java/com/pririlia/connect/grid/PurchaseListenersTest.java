/*
 * Checks two inventory listeners, the purchase screen's InventoryListener and home's
 * InventoryQueryListener, by calling onQueryInventoryFinished directly, first with a failed result
 * and then with a test inventory. Each reaches the activity through a WeakReference and rewrites
 * the unlock and premium flags that flags() reads back. On failure the flags stay as they were; on
 * success each is set from the inventory.
 */
package com.pririlia.connect.grid;

import static com.pririlia.connect.PurchaseScreenTest.dialogs;
import static com.pririlia.connect.PurchaseScreenTest.events;
import static com.pririlia.connect.Screens.idle;
import static com.pririlia.connect.utils.iap.IapTestData.inventoryWithDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.IapResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * The inventory listeners of the purchase screen and of home: the flags are rewritten from the
 * inventory (none is owned, since no purchase verifies here) and stay on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListenersTest {

    private ActivityFwkPurchase p;

    @Before
    public void open() {
        // setup() runs the screen through its create, start and resume steps before the listeners
        // touch its views.
        p = Robolectric.buildActivity(ActivityFwkPurchase.class).setup().get();
        idle();
        // Starting the themes flag true lets the tests tell a rewrite to false apart from a flag
        // left alone.
        ThemeUnlockStore.setAllThemesUnlocked(p, true);
    }

    private boolean[] flags() {
        // Order is game modes, themes, premium, matching the expected strings below.
        return new boolean[] {GameModeUnlocks.isAllGameModesUnlocked(p), ThemeUnlockStore.isAllThemesUnlocked(p),
                AdStateStore.isPremium(p)};
    }

    private boolean enabled(int id) {
        return p.findViewById(id).isEnabled();
    }

    @Test
    public void purchaseScreenFlagsPricesAndButtonsFollowTheInventory() throws Exception {
        InventoryListener listener = new InventoryListener(new WeakReference<>(p));
        // Dialogs already shown form a baseline, since only the one added by the failure matters.
        int errors = dialogs().size();
        // Code -1003 with a null inventory is a failure: the screen shows one more dialog, logs
        // one event and leaves the flags as they were.
        listener.onQueryInventoryFinished(new IapResult(-1003, ""), null);
        assertEquals(errors + 1, dialogs().size());
        assertEquals(1, events("ASG_IAP_QueryInv_Failure3"));
        assertEquals("[false, true, false]", Arrays.toString(flags()));

        listener.onQueryInventoryFinished(new IapResult(0, ""), inventoryWithDetails());
        // No item in the test inventory counts as owned, so the themes flag falls back to false.
        assertEquals("[false, false, false]", Arrays.toString(flags()));
        // The price text comes from the inventory's details.
        assertEquals("$1.01", ((TextView) p.findViewById(R.id.txtPriceAllGridSizes)).getText().toString());
        assertTrue(enabled(R.id.btnBuyAllGridSizes));
        assertTrue(enabled(R.id.btnBuyAllThemes));
        assertTrue(enabled(R.id.btnPurchasePremium));
    }

    @Test
    public void homeFlagsFollowTheInventoryAndStayOnFailure() throws Exception {
        InventoryQueryListener listener = new InventoryQueryListener(new WeakReference<>(p));
        // Home's listener logs its own failure event and, like the purchase screen, leaves the
        // flags untouched.
        listener.onQueryInventoryFinished(new IapResult(-1003, ""), null);
        assertEquals(1, events("IAP_QueryInv_Failure1"));
        assertEquals("[false, true, false]", Arrays.toString(flags()));

        listener.onQueryInventoryFinished(new IapResult(0, ""), inventoryWithDetails());
        assertEquals("[false, false, false]", Arrays.toString(flags()));
    }
}
