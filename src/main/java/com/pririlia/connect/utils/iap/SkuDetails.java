package com.pririlia.connect.utils.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details, read from one DETAILS_LIST entry of the store's SKU details bundle.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        // Missing keys become ""; the price stays the text the store sent, unparsed.
        this.sku = details.optString("productId");
        this.price = details.optString("price");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
