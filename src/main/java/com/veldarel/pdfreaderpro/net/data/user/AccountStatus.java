package com.veldarel.pdfreaderpro.net.data.user;

import kotlin.enums.a;

import unnamed.k11;

/**
 * Account states; the constants are declared in this order.
 */
public enum AccountStatus {
    Logout,
    Activate,
    Deactivate,
    LoggingOut;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final k11 entries = a.a(values());

    public static k11<AccountStatus> getEntries() {
        return entries;
    }
}
