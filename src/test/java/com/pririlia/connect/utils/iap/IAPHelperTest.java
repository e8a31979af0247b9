/*
 * Drives the billing helper through a purchase launch, activity results and an inventory query
 * under Robolectric, checking the response codes it reports and that no purchase gets through
 * without verification. setUp builds a fresh activity and helper and starts setup before each
 * test. launch starts a purchase with request code 1973 and keeps what the listener reports in the
 * result and purchase fields. answer reads those fields back after feeding an activity result
 * through handleActivityResult. The DEBUG property is set for each test and cleared afterwards.
 */
package com.pririlia.connect.utils.iap;

import static com.pririlia.connect.PurchaseScreenTest.DEBUG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pririlia.connect.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPHelperTest {

    private final List<String> skus = Arrays.asList("sku_all_grid_sizes_unlocked", "sku_all_themes_unlocked", "sku_premium");
    private Activity activity;
    private IAPHelper helper;
    private IapResult result;
    private Purchase purchase;

    @Before
    public void setUp() {
        // Set before the helper is built, and cleared in clearDebug so it does not carry into
        // other tests run in the same JVM.
        System.setProperty(DEBUG, "true");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new IAPHelper(activity, ProductIds.getPublicKey());
        helper.startSetup(r -> assertTrue(r.isSuccess()));
    }

    @After
    public void clearDebug() {
        System.clearProperty(DEBUG);
    }

    /**
     * result and purchase change only when this listener fires, so a test must not read them
     * before a matching activity result has arrived.
     */
    private void launch() throws Exception {
        helper.launchPurchaseFlow(activity, "sku_premium", 1973, (r, p) -> {
            result = r;
            purchase = p;
        }, "developerPayload");
    }

    private int answer(int resultCode, Intent data) throws Exception {
        launch();
        // 1973 matches the request code used in launch, so the helper claims the result and calls
        // the listener before this returns; the next line relies on that.
        assertTrue(helper.handleActivityResult(1973, resultCode, data, activity));
        return result.getResponse();
    }

    @Test
    public void aBusyHelperRefusesASecondOperation() throws Exception {
        launch();
        // While a launch is pending, another launch and an inventory query both throw; the
        // canceled activity result ends the operation, so the final launch is accepted.
        assertThrows(IAPHelper.IAPAsyncInProgressException.class, this::launch);
        assertThrows(IAPHelper.IAPAsyncInProgressException.class,
                () -> helper.queryInventoryAsync(false, skus, (r, i) -> { }));
        helper.handleActivityResult(1973, Activity.RESULT_CANCELED, null, activity);
        launch();
    }

    @Test
    public void activityResultsGiveTheirCodesAndNoUnverifiedPurchase() throws Exception {
        launch();
        // A request code other than 1973 is not claimed, the listener is not called and the
        // operation stays open, so endAsyncOperation is needed before answer can launch again.
        assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, new Intent(), activity));
        assertNull(result);
        helper.endAsyncOperation();
        // The test expects a canceled result to give -1005, and an OK result to pass on the
        // intent's RESPONSE_CODE, here 7.
        assertEquals(-1005, answer(Activity.RESULT_CANCELED, null));
        assertEquals(7, answer(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7)));
        // The test expects a purchase bundle from MockBillingData to fail verification: the
        // response is -1003 and the listener gets no purchase.
        Intent bought = new Intent().putExtras(MockBillingData.createPurchaseBundle("sku_premium", "app"));
        assertEquals(-1003, answer(Activity.RESULT_OK, bought));
        assertNull(purchase);
    }

    @Test
    public void anOwnedPurchaseThatFailsVerificationFailsTheQuery() throws Exception {
        // With nothing written to the preferences, the test expects no owned sku_premium purchase
        // and a price of $1.01 on the grid-size details.
        IapInventory inventory = helper.queryInventoryWork(true, skus);
        assertNull(inventory.getPurchase("sku_premium"));
        assertEquals("$1.01", inventory.getSkuDetails("sku_all_grid_sizes_unlocked").getPrice());

        // Per the test's name, writing 0 here makes the query find an owned purchase; that
        // purchase fails verification, so queryInventoryWork throws an IAPException carrying
        // -1003.
        PrefsHelper.getPrefs(activity).edit()
                .putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", 0).commit();
        IAPException e = assertThrows(IAPException.class, () -> helper.queryInventoryWork(true, skus));
        assertEquals(-1003, e.getError().getResponse());
    }
}
