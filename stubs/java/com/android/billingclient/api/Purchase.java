/*
 * Stand-in for Play Billing's Purchase (Play Billing is not served): read from the store's JSON
 * (orderId, packageName, productIds, purchaseToken, acknowledged, autoRenewing). The stand-in store
 * never reports one; only a test's own code can make one.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final JSONObject o;

    /**
     * The signature is dropped in this stub, while Play Billing's Purchase keeps it for
     * getSignature().
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        o = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return o.has("orderId") ? o.optString("orderId") : null;
    }

    public String getPackageName() {
        return o.optString("packageName");
    }

    public List<String> getProducts() {
        List<String> ids = new ArrayList<>();
        // Only "productIds" is read here, so a lone "productId" field gives an empty list; Play
        // Billing falls back to it.
        JSONArray a = o.optJSONArray("productIds");
        if (a != null) for (int i = 0; i < a.length(); i++) ids.add(a.optString(i));
        return ids;
    }

    public String getPurchaseToken() {
        return o.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return o.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return o.optBoolean("autoRenewing");
    }
}
