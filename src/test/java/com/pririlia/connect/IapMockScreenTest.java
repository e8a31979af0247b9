package com.pririlia.connect;

import static com.pririlia.connect.PurchaseScreenTest.DEBUG;
import static com.pririlia.connect.Screens.idle;
import static com.pririlia.connect.PurchaseScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.MockBillingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** ActivityIAPMock, opened by Buy while test billing is on: the mock server states, the device flags, its results and its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class IapMockScreenTest {

    /**
     * Spinner order is grid sizes, themes, premium; the first test relies on index i matching the
     * i-th entry of the owned-purchase list.
     */
    static final int[] SPINNERS = {R.id.spinnerAllGridSizesPurchaseStateOnServer,
            R.id.spinnerAllThemesPurchaseStateOnServer, R.id.spinnerPremiumPurchaseStateOnServer};

    @After
    public void clearDebug() {
        // The property is cleared after each test so other tests run with normal billing.
        System.clearProperty(DEBUG);
    }

    /** Opens the mock store as the app does: test billing on, the purchase screen from home, Buy. */
    static ActivityIAPMock mock() throws InterruptedException {
        // The property must be set before the purchase screen opens, or Buy would not lead to the
        // mock.
        System.setProperty(DEBUG, "true");
        ActivityFwkPurchase p = PurchaseScreenTest.fromHomeCart();
        // Buy is clicked only once its button is enabled, after billing on the purchase screen is
        // ready.
        waitFor(() -> PurchaseScreenTest.enabled(p, R.id.btnBuyAllThemes));
        p.findViewById(R.id.btnBuyAllThemes).performClick();
        return again(shadowOf(p).getNextStartedActivityForResult().intent);
    }

    /** The mock store opened again with the intent the purchase screen started it with. */
    static ActivityIAPMock again(Intent intent) {
        // setup runs create, start and resume, so every call gives a fresh mock that shows only
        // stored state.
        return Robolectric.buildActivity(ActivityIAPMock.class, intent).setup().get();
    }

    /**
     * Clicks a result button on a fresh mock and requires it to finish with RESULT_OK. The answer
     * is carried in the extras' RESPONSE_CODE, not in the result code.
     */
    static Bundle result(Intent intent, int buttonId) {
        ActivityIAPMock mock = again(intent);
        mock.findViewById(buttonId).performClick();
        assertTrue(mock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mock).getResultCode());
        return shadowOf(mock).getResultIntent().getExtras();
    }

    @Test
    public void job6_theMockStoresServerStatesSetsDeviceFlagsAndAnswers() throws Exception {
        ActivityIAPMock mock = mock();
        Intent intent = mock.getIntent();
        // Spinner i is set to position i, so the three products get purchase states 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            ((Spinner) mock.findViewById(SPINNERS[i])).setSelection(i);
        }
        idle();
        ArrayList<String> owned = MockBillingData.getOwnedPurchases(mock, mock.getPackageName())
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        assertEquals(3, owned.size());
        for (int i = 0; i < 3; i++) {
            // Each owned entry carries the state picked for it, and a reopened mock shows the same
            // position, so the choice was stored.
            assertTrue(owned.get(i), owned.get(i).contains("\"purchaseState\" :    " + i + ","));
            assertEquals(i, ((Spinner) again(intent).findViewById(SPINNERS[i])).getSelectedItemPosition());
        }

        // Each click flips one device flag; all three start off here, so after one click each they
        // are all on.
        mock.findViewById(R.id.checkboxAllGridSizesStateOnDevice).performClick();
        mock.findViewById(R.id.checkboxAllThemesStateOnDevice).performClick();
        mock.findViewById(R.id.checkboxPremiumStateOnDevice).performClick();
        assertTrue(GameModeUnlocks.isAllGameModesUnlocked(mock) && ThemeUnlockStore.isAllThemesUnlocked(mock)
                && AdStateStore.isPremium(mock));

        ((Spinner) mock.findViewById(SPINNERS[1])).setSelection(3);
        idle();
        assertEquals(Arrays.asList("sku_all_grid_sizes_unlocked", "sku_premium"), MockBillingData
                .getOwnedPurchases(mock, mock.getPackageName()).getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
        Bundle ok = result(intent, R.id.btnRESULT_OK);
        // OK answers with code 0 and with purchase data for the themes product that Buy asked for,
        // signed with the mock's fixed signature.
        assertEquals(0, ok.getInt("RESPONSE_CODE"));
        assertTrue(ok.getString("INAPP_PURCHASE_DATA").contains("\"sku_all_themes_unlocked\""));
        assertEquals(MockBillingData.getMockSignature(), ok.getString("INAPP_DATA_SIGNATURE"));
        // After OK the themes spinner is back at position 0, so the purchase was stored on the
        // mock server.
        assertEquals(0, ((Spinner) again(intent).findViewById(SPINNERS[1])).getSelectedItemPosition());
        assertEquals(1, result(intent, R.id.btnRESULT_CANCELED).getInt("RESPONSE_CODE"));
        // Cancel answers 1 and Already owned answers 7. Back gives the same 1 as Cancel, and -1
        // would mean the extra is missing.
        assertEquals(7, result(intent, R.id.btnRESULT_ALREADY_OWNED).getInt("RESPONSE_CODE"));
        ActivityIAPMock back = again(intent);
        back.onBackPressed();
        assertEquals(1, shadowOf(back).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
    }

    @Test
    public void job6_theBroadcastMakesHomeQueryTheInventory() throws Exception {
        ActivityIAPMock mock = mock();
        mock.findViewById(R.id.checkboxAllThemesStateOnDevice).performClick();
        // Home checks the inventory when it opens and turns the themes flag set just before back
        // off.
        ActivityFwkHome home = Robolectric.buildActivity(ActivityFwkHome.class).setup().get();
        waitFor(() -> !ThemeUnlockStore.isAllThemesUnlocked(home));

        mock = again(mock.getIntent());
        mock.findViewById(R.id.checkboxAllThemesStateOnDevice).performClick();
        // Turning the flag on again holds until the broadcast, so home does not query again by
        // itself.
        assertTrue(ThemeUnlockStore.isAllThemesUnlocked(home));
        mock.findViewById(R.id.btnSendBroadcast).performClick();
        waitFor(() -> !ThemeUnlockStore.isAllThemesUnlocked(home));
        // Sending the broadcast leaves the mock open, unlike the result buttons.
        assertFalse(mock.isFinishing());
    }
}
