/*
 * Handles taps on the upgrade screen by matching the clicked view against views in the binding:
 * close finishes the activity, two layouts open web pages, the subtitle re-queries products, and
 * the upgrade button starts a purchase. The upgrade path runs in the activity's lifecycleScope. It
 * reads member info, then either offers a restore dialog or logs an analytics event and launches a
 * billing flow. The product, base plan and offer come from the activity's VIP view model, which
 * the plan spinner listener in LoadProductsAction fills; with nothing selected, no purchase
 * starts. Billing results go to PurchaseResultCallback and ProductLoadCallback, which get the same
 * activity and binding.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bririzo.tools.common.utils.dialog.CAlertDialog
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import kotlinx.coroutines.launch
import unnamed.ButtonTags

/**
 * Implemented as a (View) -> Unit so one instance can act as the click handler for several views.
 */
internal class ActionClickListener(
    private val activity: UpgradeDifferentActivity,
    private val binding: ActivityUpgradeDifferentBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Views are matched by equality against the binding's fields, so a view not listed here is
        // ignored.
        when (it) {
            binding.closeIcon -> activity.finish()

            // Tapping the monthly plan layout opens the privacy-policy page through IntentHelper,
            // not a purchase.
            binding.monthlyPlanLayout -> IntentHelper.openUrl(
                activity,
                "http://www.appvendor.example/privacy-policy"
            )

            // The yearly plan layout likewise opens the terms-of-service page.
            binding.yearlyPlanLayout -> IntentHelper.openUrl(
                activity,
                "http://www.appvendor.example/terms_of_service"
            )

            // Products are queried again, and the results arrive in ProductLoadCallback.
            binding.subtitleText ->
                GoogleBillingInApp.getInstance().queryProducts(
                    callback = ProductLoadCallback(
                        activity,
                        binding
                    )
                )

            binding.upgradeButton -> {
                // The member lookup runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed before it finishes.
                activity.lifecycleScope.launch {
                    val memberInfo = UserDaoRepository().getMemberInfo()
                    // A null member record falls through to the purchase branch; only validFlag
                    // "5" shows the restore dialog instead of buying.
                    if (memberInfo != null && memberInfo.validFlag == "5") {
                        CAlertDialog().apply {
                            val bundle = Bundle()
                            bundle.putString(
                                "extra_title",
                                this@ActionClickListener.activity.getString(R.string.account_canceled_tips)
                            )
                            bundle.putString(
                                "extra_confirm_button_text",
                                this@ActionClickListener.activity.getString(R.string.restore)
                            )
                            bundle.putString(
                                "extra_cancel_button_text",
                                this@ActionClickListener.activity.getString(R.string.cancel)
                            )
                            arguments = bundle
                            // Confirm closes the dialog, then shows the activity's loading view
                            // and opens the Play subscriptions page; cancel only closes the
                            // dialog.
                            setConfirmClickListener {
                                dismiss()
                                this@ActionClickListener.activity.lifecycleScope.launch {
                                    this@ActionClickListener.activity.showLoadingView()
                                    IntentHelper.openPlaySubscriptions(this@ActionClickListener.activity)
                                }
                            }
                            setCancelClickListener { dismiss() }
                            show(this@ActionClickListener.activity.supportFragmentManager, "loginOutDialog")
                        }
                    } else {
                        val upgradeAnalData = activity.getUpgradeAnalData()
                        // The analytics event is picked by entry source. A null source falls to
                        // the comparison-table event, and a convert source whose subType is not
                        // docx, pptx, xlsx or txt logs nothing.
                        when (upgradeAnalData?.fromType) {
                            UpgradeFromType.convert -> {
                                when (activity.getUpgradeAnalData()?.subType) {
                                    "docx" -> FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.convertWordSubscribe)

                                    "pptx" -> FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.convertPptSubscribe)

                                    "xlsx" -> FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.convertExcelSubscribe)

                                    "txt" -> FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.convertTxtSubscribe)
                                }
                            }

                            UpgradeFromType.contentEditor -> FirebaseEventUtils.getLazyInstance()
                                .logEventFromArray(ButtonTags.INSTANCE.editPdfSubscribe)

                            else -> FirebaseEventUtils.getLazyInstance()
                                .logEventFromArray(ButtonTags.comparisonTableSubscribe)
                        }
                        val productDetails = activity.getVipViewModel().selectedProduct().value
                        val planName = activity.getVipViewModel().offerId().value
                        // The event above is logged even when no product is selected, and in that
                        // case no billing flow starts.
                        if (productDetails != null) {
                            // During the sale, each of the two listed plans also logs its own buy
                            // event; other products log none.
                            if (activity.isBlackFridaySale()) {
                                if (productDetails.productId == ProductIds.getAdvancedAnnualPlan()) {
                                    FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.getComparisonTableNewBuyAdvancedAnnual())
                                } else if (productDetails.productId == ProductIds.getAllAccessPackMonthly2024()) {
                                    FirebaseEventUtils.getLazyInstance()
                                        .logEventFromArray(ButtonTags.getComparisonTableNewBuyAndroidSingle())
                                }
                            }

                            val accountViewModel = activity.getAccountViewModel()
                            // isUpdate is true only when the active VIP is an old subscription
                            // whose code equals the all-access pack 1 id. A missing member record
                            // or active VIP yields false.
                            val isUpdate = accountViewModel.memberInfo().value?.activeVIP?.let {
                                it.isOldSubs &&
                                        it.code == ProductIds.getAllAccessPack1()
                            } ?: false
                            // baseId is passed as the view model's current value and may be null;
                            // the purchase outcome goes to PurchaseResultCallback.
                            GoogleBillingInApp.getInstance().launchBillingFlowWithParams(
                                productDetails,
                                baseId = activity.getVipViewModel().basePlanId().value,
                                offerId = planName ?: "",
                                activity,
                                isUpdate = isUpdate,
                                isIap = true,
                                callback = PurchaseResultCallback(
                                    activity,
                                    binding
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
