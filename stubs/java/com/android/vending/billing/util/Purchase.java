// Stand-in for the in-app billing helper's Purchase (not rebuilt): an owned product.
package com.android.vending.billing.util;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
