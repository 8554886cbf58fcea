/*
 * Callback receiving a billing result together with the purchases, which may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseCallback {
    void onPurchasesResult(@NonNull com.android.billingclient.api.BillingResult billingResult, @Nullable List<Purchase> purchases);
}
