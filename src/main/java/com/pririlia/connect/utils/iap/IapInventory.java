/*
 * Holds the results of an inventory query: purchases and SKU details, each in a map keyed by SKU.
 * The maps are filled through the package-private add methods and read back by SKU. Adding an
 * entry with an SKU that is already present replaces the earlier entry.
 */
package com.pririlia.connect.utils.iap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IapInventory {
    private Map<String, Purchase> purchaseMap;
    private Map<String, SkuDetails> skuDetailsMap;

    IapInventory() {
        this.skuDetailsMap = new HashMap<>();
        this.purchaseMap = new HashMap<>();
    }

    /**
     * Scans every stored purchase and keeps the SKUs whose item type exactly equals type. The list
     * is empty when nothing matches.
     */
    List<String> getSkusByType(String type) {
        List<String> list = new ArrayList<>();
        for (Purchase p : this.purchaseMap.values()) {
            if (p.getItemType().equals(type)) {
                list.add(p.getSku());
            }
        }
        return list;
    }

    public Purchase getPurchase(String sku) {
        return this.purchaseMap.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return this.skuDetailsMap.get(sku);
    }

    void addSkuDetails(SkuDetails d) {
        this.skuDetailsMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        this.purchaseMap.put(p.getSku(), p);
    }
}
