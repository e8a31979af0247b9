package com.pririlia.connect.utils.iap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.pririlia.connect.helpers.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MockBillingDataTest {

    @Test
    public void detailsAndBuyBundlesHoldTheThreeProducts() throws Exception {
        Bundle details = MockBillingData.getSkuDetailsBundle();
        assertEquals(0, details.getInt("RESPONSE_CODE"));
        List<String> list = details.getStringArrayList("DETAILS_LIST");
        assertEquals(3, list.size());
        assertEquals("sku_premium", new SkuDetails(list.get(2)).getSku());
        assertEquals("\u20a91,002.00", new SkuDetails(list.get(1)).getPrice());

        Bundle buy = MockBillingData.createPurchaseBundle("sku_premium", "app");
        assertEquals(0, buy.getInt("RESPONSE_CODE"));
        JSONObject data = new JSONObject(buy.getString("INAPP_PURCHASE_DATA"));
        assertEquals("sku_premium", data.getString("productId"));
        assertEquals("app", data.getString("packageName"));
        assertEquals(0, data.getInt("purchaseState"));
        assertEquals("developerPayload", data.getString("developerPayload"));
        assertEquals("mockedSignature", buy.getString("INAPP_DATA_SIGNATURE"));
    }

    @Test
    public void ownedPurchasesListEveryStoredStateButNoTransaction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, MockBillingData.getOwnedPurchases(context, "app").getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());

        PrefsHelper.getPrefs(context).edit()
                .putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_GRID_SIZES_STATE_ON_SERVER", 2)
                .putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_THEMES_STATE_ON_SERVER", 3)
                .putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", 0).commit();
        Bundle owned = MockBillingData.getOwnedPurchases(context, "app");
        assertEquals(0, owned.getInt("RESPONSE_CODE"));
        assertEquals(Arrays.asList("sku_all_grid_sizes_unlocked", "sku_premium"), owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
        List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        assertEquals(2, new JSONObject(data.get(0)).getInt("purchaseState"));
        assertEquals("sku_premium", new JSONObject(data.get(1)).getString("productId"));
        assertEquals(Arrays.asList("mockedSignature", "mockedSignature"), owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST"));
    }
}
