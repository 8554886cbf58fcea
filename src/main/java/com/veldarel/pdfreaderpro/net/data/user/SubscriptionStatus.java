/*
 * Enum of five subscription states, each paired with an integer code. A code is mapped back to a
 * state through the Companion singleton or through the static fromCode wrapper that delegates to
 * it.
 */
package com.veldarel.pdfreaderpro.net.data.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionStatus {
    /**
     * Codes run from 0 to 4 in declaration order and each one is distinct, so fromCode finds at
     * most one match.
     */
    REGISTERED(0),
    SUBSCRIBED(1),
    SUBSCRIPTION_EXPIRED(2),
    TRIALING(3),
    TRIAL_EXPIRED(4);

    private final int status;

    private static final EnumEntries<SubscriptionStatus> entries = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull
    public static final com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus.Companion Companion = new Companion();

    SubscriptionStatus(int status) {
        this.status = status;
    }

    public static EnumEntries<SubscriptionStatus> getEntries() {
        return entries;
    }

    /** Static form of Companion.fromCode, as Kotlin callers name it. */
    public static SubscriptionStatus fromCode(int code) {
        return Companion.fromCode(code);
    }

    public final int getStatus() {
        return status;
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Returns the status with the given code, or REGISTERED if no status matches.
         */
        @org.jetbrains.annotations.NotNull
        public final com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus fromCode(int code) {
            // Linear scan over values(); with five constants this is at most five comparisons per
            // call.
            for (SubscriptionStatus value : SubscriptionStatus.values()) {
                if (value.getStatus() == code) {
                    return value;
                }
            }
            // Unknown codes fall back here, so fromCode(7) and fromCode(0) both return REGISTERED,
            // and a caller cannot tell them apart.
            return SubscriptionStatus.REGISTERED;
        }
    }
}
