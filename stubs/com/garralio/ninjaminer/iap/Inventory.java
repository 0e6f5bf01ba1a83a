package com.garralio.ninjaminer.iap;

import java.util.Set;

/** Stand-in for the Play billing helper's inventory (see IabHelper): the items owned. */
public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    /** Returns null when the item is not owned. */
    public Purchase getPurchase(String sku) {
        return owned.contains(sku) ? new Purchase(sku) : null;
    }
}
