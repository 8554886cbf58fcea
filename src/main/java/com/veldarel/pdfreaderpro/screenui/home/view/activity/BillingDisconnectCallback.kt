/*
 * The work runs in a coroutine in the activity's lifecycleScope. The suspended product query is
 * therefore cancelled if the screen is destroyed, and the views are touched on the main thread.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import kotlinx.coroutines.launch

/**
 * Runs once billing is connected: asks the store for the screen's products, lists them in the plan
 * spinner and selects the first; a chosen plan becomes the view model's product, which the screen
 * renders and the buy button purchases. With no products the button keeps its disabled state.
 */
internal class BillingDisconnectCallback(private val activity: UpgradeDifferentActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            val products = GoogleBillingInApp.getInstance()
                .queryProductDetails(productIdList = activity.productIds.toTypedArray())
            // An empty result leaves the spinner, its adapter and the view model untouched.
            if (products.isEmpty()) return@launch
            val tracker = activity.requestTracker
            // The tracker is cleared before refilling, so a later invocation replaces the list
            // instead of appending duplicates.
            tracker.items().clear()
            tracker.items().addAll(products)
            val spinner = activity.binding.planSpinner
            spinner.adapter = tracker
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The tracker holds only the queried ProductDetails, so each spinner position
                    // casts back to one of them.
                    activity.vipViewModel.setProductDetails(tracker.getItem(position) as ProductDetails)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // Set directly as well as through the listener, so the view model holds a product even
            // before the spinner reports its first selection.
            activity.vipViewModel.setProductDetails(products.first())
        }
    }
}
