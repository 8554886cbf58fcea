/*
 * Enum of four account states, Logout, Activate, Deactivate and LoggingOut, with a Kotlin
 * EnumEntries list built once from values().
 */
package com.veldarel.pdfreaderpro.net.data.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum AccountStatus {
    Logout,
    Activate,
    Deactivate,
    LoggingOut;

    private static final EnumEntries<AccountStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AccountStatus> getEntries() {
        return entries;
    }
}
