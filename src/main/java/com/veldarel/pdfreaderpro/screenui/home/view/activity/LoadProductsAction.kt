/*
 * Queries details for the activity's product ids and orders them so the advanced annual plan comes
 * before the 2024 monthly pack. The sorted list goes into the plan spinner through the activity's
 * request tracker, which serves as its adapter. Selecting a spinner entry passes that
 * ProductDetails to the activity and stores it in the VIP view model, where the upgrade button's
 * purchase flow reads it.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.google.ProductIds
import kotlinx.coroutines.launch

internal class LoadProductsAction(private val activity: UpgradeDifferentActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            val productDetailsResult =
                GoogleBillingInApp.getInstance().queryProductDetails(productIdList = activity.productIds.toTypedArray())
            val order = listOf(
                ProductIds.getAdvancedAnnualPlan(),
                ProductIds.getAllAccessPackMonthly2024()
            )
            // indexOf gives -1 for ids missing from order, so those sort first. For example,
            // [monthly, X, annual] becomes [X, annual, monthly], and the stable sort keeps unknown
            // ids in their original order.
            val sortedProducts = productDetailsResult.sortedWith(Comparator { o1, o2 ->
                val i1 = order.indexOf(o1.productId)
                val i2 = order.indexOf(o2.productId)
                i1.compareTo(i2)
            })
            // The products are appended to the tracker's existing items rather than replacing
            // them, and only then is the tracker set as the adapter.
            activity.getRequestTracker().items().addAll(sortedProducts)
            activity.getBinding().planSpinner.adapter = activity.getRequestTracker()
            activity.getBinding().planSpinner.onItemSelectedListener =
                object : android.widget.AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: android.widget.AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        val selectProductDetails =
                            activity.getRequestTracker().getItem(position) as ProductDetails
                        StringBuilder().append("选中了:").append(selectProductDetails.b())
                        activity.handleProductDetails(selectProductDetails)
                        activity.getVipViewModel().selectProduct(selectProductDetails)
                    }

                    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}

                }
        }
    }
}
