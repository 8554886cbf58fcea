/* Stand-in for Play Billing's BillingFlowParams (Play Billing is not served). */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final String obfuscatedAccountId;
    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(String accountId, List<ProductDetailsParams> list) {
        obfuscatedAccountId = accountId;
        productDetailsParamsList = list;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String accountId;
        private List<ProductDetailsParams> list = new ArrayList<>();

        public Builder setObfuscatedAccountId(String id) {
            accountId = id;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = new ArrayList<>(list);
            return this;
        }

        /**
         * Builds with an empty product list. Play Billing's build throws an
         * IllegalArgumentException when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(accountId, list);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails details, String token) {
            productDetails = details;
            offerToken = token;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails details;
            private String token;

            public Builder setProductDetails(ProductDetails details) {
                this.details = details;
                return this;
            }

            public Builder setOfferToken(String token) {
                this.token = token;
                return this;
            }

            /**
             * Builds with no product details set, which Play Billing's build rejects with an
             * exception.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(details, token);
            }
        }
    }
}
