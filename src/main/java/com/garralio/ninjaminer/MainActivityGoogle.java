/*
 * Activity variant that wires MainActivity to Google Play billing.
 */
package com.garralio.ninjaminer;

public class MainActivityGoogle extends MainActivity {
    public MainActivityGoogle() {
        super(new GooglePlayIAB());
    }
}
