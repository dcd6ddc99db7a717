// Stand-in for the app maker's in-app billing helper (com.QuareTec.IapUtility, not served here):
// an owned item.
package com.QuareTec.IapUtility;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
