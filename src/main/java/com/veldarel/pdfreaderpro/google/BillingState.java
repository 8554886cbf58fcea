package com.veldarel.pdfreaderpro.google;

import unnamed.k11;

/**
 * Billing states; the constants are declared in this order.
 */
public enum BillingState {
    NONE,
    RUNNING,
    SUCCESS,
    FAILURE;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final k11 entries = kotlin.enums.a.a(values());

    public static k11<BillingState> getEntries() {
        return entries;
    }
}
