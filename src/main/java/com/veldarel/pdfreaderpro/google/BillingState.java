/*
 * Enum of four billing states, NONE, RUNNING, SUCCESS and FAILURE, with a Kotlin EnumEntries list
 * built once from values().
 */
package com.veldarel.pdfreaderpro.google;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingState {
    NONE,
    RUNNING,
    SUCCESS,
    FAILURE;

    private static final EnumEntries<BillingState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BillingState> getEntries() {
        return entries;
    }
}
