// Stand-in for the in-app billing helper's Inventory (not rebuilt): the listings the store reported; nothing is owned.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return null; // the user owns nothing here
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }
}
