/*
 * Dispatches by comparing the clicked view with the binding's fields; a view that matches none
 * does nothing.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.view.View
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
/**
 * The upgrade screen's click handler: back, privacy policy, terms of service, restore and buy.
 * Buying needs a product from the store; the result arrives as the "GoogleAllAccessPackPay" event.
 */
internal class ViewClickHandler(
    private val binding: ActivityUpgradeDifferentBinding,
    private val activity: UpgradeDifferentActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (view) {
            binding.idUpgradeDiffBack -> activity.finish()
            binding.idUpgradePrivacy -> IntentHelper.openUrl(activity, "http://www.appvendor.example/privacy-policy")
            binding.idUpgradeService -> IntentHelper.openUrl(activity, "http://www.appvendor.example/terms_of_service")
            binding.idUpgradeDiffRestore -> GoogleBillingInApp.getInstance().restore()
            binding.idUpgradeUpgradeButton -> {
                // With no product set, the click is ignored, so buy stays inert until the billing
                // callback has chosen a product.
                val productDetails = activity.vipViewModel.productDetails.value ?: return
                GoogleBillingInApp.getInstance().pay(
                    productDetails,
                    activity.vipViewModel.offerId.value,
                    activity.selectedOfferToken ?: "",
                    activity
                )
            }
        }
    }
}
