package com.veldarel.pdfreaderpro.net.data.user;

import unnamed.k11;

public enum SubscriptionStatus {
    /**
     * Each status code is held in status apart from the ordinal. Codes match declaration order
     * today, but fromCode compares only status, so reordering is harmless.
     */
    REGISTERED(0),
    SUBSCRIBED(1),
    SUBSCRIPTION_EXPIRED(2),
    TRIALING(3),
    TRIAL_EXPIRED(4);

    private final int status;

    private static final k11 entries = kotlin.enums.a.a(values());

    @org.jetbrains.annotations.NotNull
    public static final com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus.Companion Companion = new Companion();

    SubscriptionStatus(int status) {
        this.status = status;
    }

    public static k11<SubscriptionStatus> getEntries() {
        return entries;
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
            for (SubscriptionStatus value : SubscriptionStatus.values()) {
                if (value.getStatus() == code) {
                    return value;
                }
            }
            // Any code without a match, including negatives, gives REGISTERED, so an unrecognised
            // code cannot be told apart from 0.
            return SubscriptionStatus.REGISTERED;
        }
    }
}
