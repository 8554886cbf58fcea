/* Stand-in for Play Billing's PurchasesUpdatedListener (Play Billing is not served). */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
