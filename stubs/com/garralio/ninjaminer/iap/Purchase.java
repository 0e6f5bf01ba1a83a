package com.garralio.ninjaminer.iap;

/** Stand-in for the Play billing helper's purchase record (see IabHelper). */
public class Purchase {
    final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
