package com.pririlia.connect.utils.iap;

import org.json.JSONException;

/** An inventory as the billing helper builds it when no purchase is owned: the mock store's details only. */
public class IapTestData {

    /**
     * Adds every entry of DETAILS_LIST; a JSONException from any entry is passed on.
     */
    public static IapInventory inventoryWithDetails() throws JSONException {
        IapInventory inventory = new IapInventory();
        for (String json : MockBillingData.getSkuDetailsBundle().getStringArrayList("DETAILS_LIST")) {
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return inventory;
    }
}
