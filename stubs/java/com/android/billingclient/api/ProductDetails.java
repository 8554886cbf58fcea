/*
 * Stand-in for Play Billing's ProductDetails (Play Billing is not served): built from the same JSON
 * the store sends (productId, type, title, name, subscriptionOfferDetails with offerIdToken, offerId,
 * pricingPhases), as the stand-in store (BillingClient) lists them.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String json;
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductDetails(String json) throws JSONException {
        this.json = json;
        JSONObject o = new JSONObject(json);
        productId = o.getString("productId");
        productType = o.optString("type", "subs");
        title = o.optString("title");
        name = o.optString("name");
        description = o.optString("description");
        JSONArray offers = o.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            subscriptionOfferDetails = null;
        } else {
            subscriptionOfferDetails = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + json + "}";
    }

    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        /**
         * Reads no base plan id or offer tags, which Play Billing's offer details also carry.
         */
        SubscriptionOfferDetails(JSONObject o) throws JSONException {
            offerId = o.has("offerId") && !o.isNull("offerId") ? o.getString("offerId") : null;
            offerToken = o.optString("offerIdToken");
            pricingPhases = new PricingPhases(o.optJSONArray("pricingPhases"));
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray a) throws JSONException {
            if (a != null) for (int i = 0; i < a.length(); i++) pricingPhaseList.add(new PricingPhase(a.getJSONObject(i)));
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        /**
         * Reads only four fields. Play Billing's pricing phase also gives the billing cycle count
         * and the recurrence mode.
         */
        PricingPhase(JSONObject o) {
            formattedPrice = o.optString("formattedPrice");
            priceAmountMicros = o.optLong("priceAmountMicros");
            priceCurrencyCode = o.optString("priceCurrencyCode");
            billingPeriod = o.optString("billingPeriod");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
