/*
 * Stand-in for Play Billing's BillingClient (Play Billing is not served). The store it talks to
 * lists each product the app asks for (one base plan: a monthly id at US$4.99 a month, an annual
 * one at US$29.99 a year, any other US$9.99 once), finds no purchases, and every purchase flow ends
 * with the user cancelling (USER_CANCELED), so nothing is ever paid. Callbacks come on the main
 * thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // isReady() is true at once and setup always ends OK. The real client is ready only after
        // its service connection succeeds, and this one never calls onBillingServiceDisconnected.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature counts as supported, unlike the real client, which can answer
        // FEATURE_NOT_SUPPORTED.
        return result(BillingResponseCode.OK);
    }

    /** Opens no store page: the flow ends at once as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_UNAVAILABLE);
        if (listener != null) main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /** Nothing is owned, so there is nothing to acknowledge. */
    BillingResult acknowledge(AcknowledgePurchaseParams params) {
        return result(BillingResponseCode.ITEM_NOT_OWNED);
    }

    PurchasesResult queryPurchases(QueryPurchasesParams params) {
        return new PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>());
    }

    ProductDetailsResult queryProducts(QueryProductDetailsParams params) {
        List<ProductDetails> listed = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            String period = p.productId.contains("monthly") ? "P1M" : p.productId.contains("annual") ? "P1Y" : "";
            String price = period.equals("P1M") ? "4.99" : period.equals("P1Y") ? "29.99" : "9.99";
            String name = p.productId.replace('_', ' ');
            try {
                // One-time products get a subscription offer too, with an empty billing period,
                // where the real store gives them none.
                listed.add(new ProductDetails(new JSONObject().put("productId", p.productId).put("type", p.productType)
                        .put("title", name).put("name", name)
                        .put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                                .put("offerIdToken", "offer-" + p.productId)
                                .put("pricingPhases", new JSONArray().put(new JSONObject()
                                        .put("formattedPrice", "US$" + price)
                                        .put("priceAmountMicros", Math.round(Double.parseDouble(price) * 1_000_000))
                                        .put("priceCurrencyCode", "USD").put("billingPeriod", period)))))
                        .toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new ProductDetailsResult(result(BillingResponseCode.OK), listed);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
