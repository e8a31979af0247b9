package com.pririlia.connect.utils.iap;

import org.json.JSONException;

/** What the billing helper hands its listeners once a purchase has passed verification. */
public class IapTestData {

    public static Purchase purchase(String sku, int state) throws JSONException {
        return new Purchase("inapp", MockBillingData.buildPurchaseJson(sku, "app", state));
    }

    /** An inventory of the given "sku:state" purchases, with the mock store's details when asked. */
    public static IapInventory inventory(boolean details, String... owned) throws JSONException {
        IapInventory inventory = new IapInventory();
        for (String entry : owned) {
            String[] parts = entry.split(":");
            inventory.addPurchase(purchase(parts[0], Integer.parseInt(parts[1])));
        }
        if (details) {
            for (String json : MockBillingData.getSkuDetailsBundle().getStringArrayList("DETAILS_LIST")) {
                inventory.addSkuDetails(new SkuDetails(json));
            }
        }
        return inventory;
    }
}
