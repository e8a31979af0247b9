/*
 * Holds one in-app purchase: the item type the caller passes in, plus the product id, purchase
 * state and developer payload read from the purchase data JSON.
 */
package com.pririlia.connect.utils.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase data JSON that the store (or MockBillingData) returns.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final int purchaseState;
    private final String developerPayload;

    Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        // optString and optInt give an empty string or 0 for missing keys, so only JSON that the
        // JSONObject constructor cannot parse throws.
        this.sku = json.optString("productId");
        this.purchaseState = json.optInt("purchaseState");
        this.developerPayload = json.optString("developerPayload");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
