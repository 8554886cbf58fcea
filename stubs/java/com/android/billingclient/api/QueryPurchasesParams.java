/* Stand-in for Play Billing's QueryPurchasesParams (Play Billing is not served). */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String type) {
        productType = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        /**
         * A null type is accepted here, while Play Billing's builder throws.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(type);
        }
    }
}
