/*
 * Shows a subscription offer for the AI pack and runs its purchase through GoogleBillingInApp.
 * When the view is created, initData connects the billing client, keeps the pay button disabled
 * until the connection succeeds, then loads the product details into productDetails and shows the
 * price of the "1-year-free-trial" offer. A pay click reads productDetails, so it does nothing
 * until that query has returned a product. Before buying, a member whose validFlag is "5" is sent
 * to a revoke-cancel confirmation instead. Cancel and dismiss both notify the optional
 * dismissListener.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.bririzo.tools.common.interfaces.COnDialogDismissListener
import com.bririzo.tools.common.utils.dialog.CAlertDialog
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutVipFeaturesAiProductPayDialogBinding
import com.veldarel.pdfreaderpro.google.BillingState
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.ui.AccountCancelUndoDialog
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class VipAiProductPayDialogFragment :
    BaseDialogFragment<LayoutVipFeaturesAiProductPayDialogBinding>(
        LayoutVipFeaturesAiProductPayDialogBinding::inflate
    ) {
    /**
     * Called from both onCancel and onDismiss, so a cancel that also dismisses the dialog reaches
     * it twice.
     */
    private var dismissListener: COnDialogDismissListener? = null

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    private val accountViewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    /**
     * Stays null until the product query returns at least one result.
     */
    private var productDetails: ProductDetails? = null

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads nothing from it.
         */
        fun newInstance(): VipAiProductPayDialogFragment {
            val args = Bundle()
            val fragment = VipAiProductPayDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initData() {
        binding?.apply {
            tvPrivacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvTermsOfService.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        // The first two callbacks leave the button disabled with loading or failure text. The
        // trailing callback enables it and queries the product.
        GoogleBillingInApp.getInstance().connectBillingClient({
            binding?.btnPay?.isEnabled = false
            binding?.btnPay?.text = getString(R.string.loading_2)
        }, {
            binding?.btnPay?.isEnabled = false
            binding?.btnPay?.text = getString(R.string.order_fail)
        }) {
            lifecycleScope.launch {
                binding?.btnPay?.isEnabled = true
                binding?.btnPay?.text = getString(R.string.continue_1)
                GoogleBillingInApp.getInstance().queryProductDetails(
                    "subs", arrayOf(ProductIds.aiPack)
                ).let {
                    // Only the first returned product is used. An empty result keeps
                    // productDetails null.
                    productDetails = it.firstOrNull()
                    productDetails?.let {
                        // find returns the first offer whose id matches, or null. With null,
                        // pField is null too, and both interpolated values print as "null".
                        val offerDetails = it.subscriptionOfferDetails?.find { offer ->
                            offer.offerId == "1-year-free-trial"
                        }
                        val pField =
                            offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()
                        // priceAmountMicros is shown unconverted next to the ISO 8601 period. For
                        // example, a free first phase of 0 micros over P1Y inserts "0 P1Y".
                        binding?.textView2?.text =
                            getString(R.string.ai_pack_offer, "${pField?.priceAmountMicros} ${pField?.billingPeriod}")
                        binding?.textView2?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun initListener() {
        binding?.apply {
            // Listeners are registered only while the fragment has a context.
            context?.let { ctx ->
                ctx.setClickListeners({ view: View? ->
                    if (view == tvLater || view == ivClose) {
                        dismiss()
                    } else if (view == tvPrivacy) {
                        IntentHelper.openUrl(requireContext(), "http://www.docviewer.example/privacy-policy")
                    } else if (view == tvTermsOfService) {
                        IntentHelper.openUrl(requireContext(), "http://www.docviewer.example/terms_of_service")
                    } else if (view == btnPay) {
                        lifecycleScope.launch {
                            val memberInfo: MemberInfo? = UserDaoRepository().getMemberInfo()
                            // A pending cancellation has to be undone before a new purchase
                            if (memberInfo?.validFlag == "5") {
                                // The title, confirm text and cancel text are passed to
                                // CAlertDialog under these argument keys.
                                val context = requireContext()
                                val fragmentManager = parentFragmentManager
                                val dialog = CAlertDialog()
                                val bundle = Bundle()
                                bundle.putString("extra_title", context.getString(2131887227))
                                bundle.putString("extra_confirm_button_text", context.getString(2131887241))
                                bundle.putString("extra_cancel_button_text", context.getString(2131886276))
                                dialog.arguments = bundle
                                dialog.setConfirmClickListener {
                                    lifecycleScope.launch {
                                        // The member info is refreshed and the undo dialog shown
                                        // only when revokeCancel returns true. On false nothing is
                                        // shown.
                                        val result = accountViewModel.revokeCancel()
                                        if (result) {
                                            accountViewModel.refreshMemberInfo(true)
                                            val retentionCancelUndoDialog =
                                                AccountCancelUndoDialog.newInstance()
                                            retentionCancelUndoDialog.show(
                                                parentFragmentManager, "undoDialog"
                                            )
                                        }
                                    }
                                    // This runs right after launch returns, so the alert closes
                                    // before revokeCancel has finished.
                                    dialog.dismiss()
                                }
                                dialog.setCancelClickListener { dialog.dismiss() }
                                dialog.show(fragmentManager, "loginOutDialog")
                                // Skips the purchase entirely. After undoing the cancellation, the
                                // user has to tap pay again to buy.
                                return@launch
                            }
                            productDetails?.let { details ->
                                val offerDetails = details.subscriptionOfferDetails?.find { offer ->
                                    offer.offerId == "1-year-free-trial"
                                }
                                // If the trial offer is missing, an empty token is passed to pay.
                                val offerToken = offerDetails?.offerToken ?: ""
                                GoogleBillingInApp.getInstance().pay(
                                    details,
                                    "1-year-free-trial",
                                    offerToken,
                                    requireActivity()
                                ) { billingState: BillingState ->
                                    when (billingState) {
                                        BillingState.RUNNING -> {
                                            // The view change is posted to Main, so it runs on the
                                            // main thread whatever thread the callback arrives on.
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                binding?.loadingView?.visibility = View.VISIBLE
                                            }
                                        }
                                        // Success and failure show different toast resources but
                                        // both hide the loader and close the dialog. Other states
                                        // are ignored.
                                        BillingState.SUCCESS, BillingState.FAILURE -> {
                                            ToastUtils.show(
                                                context,
                                                if (billingState == BillingState.SUCCESS) 2131886712 else 2131886709
                                            )
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                binding?.loadingView?.visibility = View.GONE
                                                dismiss()
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }, tvLater, tvPrivacy, tvTermsOfService, ivClose, btnPay)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.dismiss()
    }

    /**
     * initData starts the billing connection before listeners exist. A pay tap before the product
     * query returns finds productDetails null and does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    /**
     * Replaces any listener set earlier. It must be set before the dialog closes to be notified.
     */
    fun setDismissListener(dismissListener: COnDialogDismissListener) {
        this.dismissListener = dismissListener
    }
}
